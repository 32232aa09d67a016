/*
 * Binds a teacher's video list in the fixed adapter_teacher_video layout, filling in the picture
 * from getPic, the title, the name, the play count and the comment count from each TeacherVideo.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TeacherVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 功能:老师的video
 */
public class TeacherVideoAdapter extends Adapter<TeacherVideo> {
    public TeacherVideoAdapter(BaseActivity activity, List<TeacherVideo> mlist) {
        super(activity, mlist, R.layout.adapter_teacher_video);
    }

    @Override
    public void getview(ViewHolder vh, int position, TeacherVideo T) {
        ImageView head = (ImageView) vh.getView(R.id.iv_vote_head);
        TextView title = (TextView) vh.getView(R.id.tv_vote_title);
        TextView user_name = (TextView) vh.getView(R.id.tv_vote_user_name);
        TextView paly_count = (TextView) vh.getView(R.id.tv_vote_paly_count);
        TextView info_count = (TextView) vh.getView(R.id.tv_vote_info_count);

        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), head);
        title.setText(T.getTitle());
        user_name.setText(T.getName());
        // Both counts are shown exactly as the entity returns them, with no formatting or labels.
        paly_count.setText(T.getHits());
        info_count.setText(T.getComment());
    }
}
