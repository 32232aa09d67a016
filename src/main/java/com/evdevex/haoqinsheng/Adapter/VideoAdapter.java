/*
 * Binds the aggregated video list from Recvideo items, filling in the thumbnail, title, uploader
 * name, play count and comment count. The layout id comes from the caller, and that layout must
 * contain every view id looked up here, including adapter_video_ticket.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Recvideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 功能:视频聚合界面
 */
public class VideoAdapter extends Adapter<Recvideo> {
    public VideoAdapter(BaseActivity activity, List<Recvideo> mlist, int layoutId) {
        super(activity, mlist, layoutId);
    }

    @Override
    public void getview(ViewHolder vh, int position, Recvideo T) {
        ImageView head = (ImageView) vh.getView(R.id.iv_vote_head);
        TextView title = (TextView) vh.getView(R.id.tv_vote_title);
        TextView user_name = (TextView) vh.getView(R.id.tv_vote_user_name);
        TextView paly_count = (TextView) vh.getView(R.id.tv_vote_paly_count);
        TextView info_count = (TextView) vh.getView(R.id.tv_vote_info_count);
        TextView view = (TextView) vh.getView(R.id.adapter_video_ticket);

        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), head);
        title.setText(T.getTitle());
        // The uploader name comes from getUname, whereas TeacherVideoAdapter uses getName.
        user_name.setText(T.getUname());
        paly_count.setText(T.getHits());
        info_count.setText(T.getComment());
    }
}
