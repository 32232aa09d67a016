/*
 * Binds a teacher's comment rows, filling the reviewer avatar, name, star rating, time and text
 * from each CommentScore.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CommentScore;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 功能:老师评论列表
 */
public class TeacherCommentAdapter extends Adapter<CommentScore> {
    public TeacherCommentAdapter(BaseActivity activity, List<CommentScore> mlist, int layoutId) {
        super(activity, mlist, layoutId);
    }

    @Override
    public void getview(ViewHolder vh, int position, CommentScore T) {

        ImageView m_head = (ImageView) vh.getView(R.id.adapter_teacher_comment_head);
        TextView name = (TextView) vh.getView(R.id.adapter_teacher_comment_name);
        RatingBar rating = (RatingBar) vh.getView(R.id.adapter_teacher_comment_rating);
        TextView time = (TextView) vh.getView(R.id.adapter_teacher_comment_time);
        TextView content = (TextView) vh.getView(R.id.adapter_teacher_comment_content);

        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), m_head);

        name.setText(T.getName());
        // The score string goes straight to the rating bar without scaling, so "4.5" shows four
        // and a half stars. It must parse as a float, or NumberFormatException is thrown.
        rating.setRating(Float.parseFloat(T.getScore()));
        time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm",T.getTime()));
        content.setText(T.getContent());
    }
}
