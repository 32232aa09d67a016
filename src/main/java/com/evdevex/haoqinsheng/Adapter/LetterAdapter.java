/*
 * Fills each message row in R.layout.adapter_message from a LetterList item: its head picture by
 * URL, name, time formatted by DateUtil, and description.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.LetterList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class LetterAdapter extends Adapter<LetterList> {

	public LetterAdapter(BaseActivity mactivity, List<LetterList> mlist) {
		super(mactivity, mlist, R.layout.adapter_message);
	}

	@Override
	public void getview(ViewHolder vh, int position, LetterList T) {
		ImageView image = (ImageView) vh.getView(R.id.adapter_message_head);
		TextView name = (TextView) vh.getView(R.id.adapter_message_name);
		TextView time = (TextView) vh.getView(R.id.adapter_message_time);
		TextView content = (TextView) vh.getView(R.id.adapter_message_content);
		TextView news = (TextView) vh.getView(R.id.adapter_message_news);

		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), image);
		name.setText(T.getName());
		time.setText(DateUtil.dateToString(T.getTime()));
		content.setText(T.getDescr());
		// The news view is hidden on every row whatever the item holds. Because every call sets
		// it, a reused view cannot show it either.
		news.setVisibility(View.GONE);
	}
}
