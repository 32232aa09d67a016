package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MessageList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class MessageAdapter extends Adapter<MessageList> {

	public MessageAdapter(BaseActivity mactivity, List<MessageList> mlist) {
		// Shares the adapter_message layout with LetterAdapter.
		super(mactivity, mlist, R.layout.adapter_message);
	}

	@Override
	public void getview(ViewHolder vh, int position, MessageList T) {
		ImageView image = (ImageView) vh.getView(R.id.adapter_message_head);
		TextView name = (TextView) vh.getView(R.id.adapter_message_name);
		TextView time = (TextView) vh.getView(R.id.adapter_message_time);
		TextView content = (TextView) vh.getView(R.id.adapter_message_content);
		TextView news = (TextView) vh.getView(R.id.adapter_message_news);

		ImageLoaderUtil.getInstance().setImagebyurl(T.getHead(), image);
		name.setText(T.getFuname());
		time.setText(DateUtil.dateToString(T.getCreatetime()));
		content.setText(T.getContent());
		news.setText(T.getNews());
		// getNews must not be null. "0" hides the count; other values leave the view's visibility
		// as it was.
		if(T.getNews().equals("0")){news.setVisibility(View.GONE);}
	}
}
