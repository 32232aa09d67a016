/*
 * Binds the comment rows of a video's detail page from CommentList items: avatar into a
 * RoundImageView, commenter name, text and creation time.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class VideoDetailsAdapter extends Adapter<CommentList> {
    public VideoDetailsAdapter(BaseActivity activity, List<CommentList> mlist, int layoutId) {
        super(activity, mlist, layoutId);
    }

    @Override
    public void getview(ViewHolder vh, int position, CommentList T) {
        RoundImageView mPic = (RoundImageView) vh.getView(R.id.adapter_video_details_pic);
        TextView name = (TextView) vh.getView(R.id.adapter_video_details_name);
        TextView time = (TextView) vh.getView(R.id.adapter_video_details_time);
        TextView content = (TextView) vh.getView(R.id.adapter_video_details_content);
        TextView view = (TextView) vh.getView(R.id.adapter_video_details_replay);
        // A null item skips all binding, so the views keep whatever they held before.
        if (T!=null){
            ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(),mPic);
            name.setText(T.getUname());
            content.setText(T.getContent());
            // Creation time is formatted to minute precision through DateUtil with the given
            // pattern.
            time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm",T.getCreatetime()));
        }

    }
}
