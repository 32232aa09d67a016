/*
 * Fills each interview row with an Exclusive item's picture, title and formatted time, using the
 * row layout the caller passes to the constructor.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Exclusive;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 专访Adapter
 */
public class InterviewAdapter extends Adapter<Exclusive> {

	public InterviewAdapter(BaseActivity mactivity, List<Exclusive> mlist,
			int mlayout) {
		super(mactivity, mlist, mlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Exclusive T) {
		// The passed layout must contain the adapter_interview_pic, title and time views, since
		// each is looked up by id.
		ImageView image=(ImageView) vh.getView(R.id.adapter_interview_pic);
		TextView  title=(TextView) vh.getView(R.id.adapter_interview_title);
		TextView time=(TextView) vh.getView(R.id.adapter_interview_time);
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), image);
		title.setText(T.getTitle());
		time.setText(DateUtil.dateToString(T.getTime()));
	}

}
