/*
 * Lists ring video entries with a title, time, description and head image, and acts as a picker:
 * tapping a row hands the chosen entry back to the calling activity and closes the screen.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.RingVideoEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class RingAdapter extends Adapter<RingVideoEntity> {

	public RingAdapter(BaseActivity context, List<RingVideoEntity> list) {
		super(context, list, R.layout.android_text);
	}

	@Override
	public void getview(ViewHolder vh, int position, final RingVideoEntity t) {
		// Both views are made visible on every bind, so a reused row never keeps them hidden.
		vh.getView(R.id.rl_send_vidoe).setVisibility(View.VISIBLE);
		vh.getView(R.id.android_text_tv_content).setVisibility(View.VISIBLE);
		TextView time=(TextView) vh.getView(R.id.android_text_tv_time);
		TextView tv_content=(TextView) vh.getView(R.id.android_text_tv_content);
		ImageView iv_head=(ImageView) vh.getView(R.id.iv_head);
		TextView tv=(TextView) vh.getView(R.id.android_text_tv);
		LinearLayout ll=(LinearLayout) vh.getView(R.id.adapter_text_item);
		tv.setText(t.getTitle());
		time.setText(DateUtil.dateToString(t.getTime()));
		tv_content.setText(t.getDescr());
		ImageLoaderUtil.getInstance().setImagebyurl(t.getPic(),iv_head);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//将选中铃声作为结果返回
				Intent intent = new Intent();
				// The whole entity goes into the Intent as an extra, so RingVideoEntity must be
				// Serializable or Parcelable; the caller has to check for result code 11, and
				// finish() returns control to it.
				intent.putExtra("data", t);
				mactivity.setResult(11,intent);
				mactivity.finish();
			}
		});
	}

}
