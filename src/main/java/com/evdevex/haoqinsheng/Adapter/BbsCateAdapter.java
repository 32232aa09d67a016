/*
 * Lists forum categories. Each row shows a title prefixed with dashes, followed by one tappable
 * entry per subcategory. Tapping a subcategory ends the hosting activity with result code 13 and
 * an Intent carrying that subcategory's "id" and "name" for the caller.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.BbsCate;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class BbsCateAdapter extends Adapter<BbsCate> {

public BbsCateAdapter(BaseActivity activity, List<BbsCate> list) {
	super(activity, list, R.layout.adapter_bbscate);
}

@Override
public void getview(ViewHolder vh, final int position, final BbsCate T) {
	LinearLayout ll = (LinearLayout) vh.getView(R.id.adapter_bbscate_ll);
	TextView title = (TextView) vh.getView(R.id.adapter_bbscate_title);
	title.setText("----"+T.getSubname());
	// Removing the previous children first keeps a reused row from still showing another
	// category's entries.
	ll.removeAllViews();
	for (int i=0;i<T.getSubcate().size();i++) {
		View view = LayoutInflater.from(mactivity).inflate(R.layout.adapter_normal_popu, null);
		final TextView name = (TextView) view.findViewById(R.id.adapter_normal_popu_tv);
		name.setText(T.getSubcate().get(i).getName());
		// i keeps changing with the loop, so its current value is copied into the final j that the
		// click handler reads later.
		final int j = i;
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("id", T.getSubcate().get(j).getId());
				intent.putExtra("name", T.getSubcate().get(j).getName());
				mactivity.setResult(13,intent);
				mactivity.finish();
			}
		});
		ll.addView(view);
	}
}
}
