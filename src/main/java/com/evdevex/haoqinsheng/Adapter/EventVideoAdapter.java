/*
 * Binds CompetitionVoteObj entries into a video row that shows a cover image, the program name,
 * the performer's name, the play and comment counts, and the vote total.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CompetitionVoteObj;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 举办赛事 视频列表
 */
public class EventVideoAdapter extends Adapter<CompetitionVoteObj> {

	public EventVideoAdapter(BaseActivity activity,
			List<CompetitionVoteObj> list, int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, CompetitionVoteObj T) {
		ImageView iv_head = (ImageView) vh.getView(R.id.iv_vote_head);
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) iv_head.getLayoutParams();
		TextView tv_title = (TextView) vh.getView(R.id.tv_vote_title);
		TextView tv_name = (TextView) vh.getView(R.id.tv_vote_user_name);
		TextView tv_play = (TextView) vh.getView(R.id.tv_vote_paly_count);
		TextView tv_info = (TextView) vh.getView(R.id.tv_vote_info_count);
		TextView tv_ticket=(TextView) vh.getView(R.id.adapter_video_ticket);

		// The cover is requested on every bind, with no tag check against recycled rows.
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), iv_head);
		tv_title.setText(T.getProgram());
		tv_name.setText(T.getName());
		tv_play.setText(T.getHits());
		tv_info.setText(T.getComment());
		// The vote count is shown with the 票 suffix, e.g. 12 shows as "12票".
		tv_ticket.setText(T.getVotes()+"票");
	}

}
