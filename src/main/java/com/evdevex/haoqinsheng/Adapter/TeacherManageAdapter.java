/*
 * Lists an institution's teachers with photo, name, role, join date and rating, and lets the user
 * remove one per row. Removal posts to the teacher-delete endpoint. Only when the request succeeds
 * is the entity dropped from the shared mlist and the list refreshed.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TeacherEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:删除老师的Adapter界面
 */
public class TeacherManageAdapter extends Adapter<TeacherEntity> {

    public TeacherManageAdapter(BaseActivity activity, List<TeacherEntity> mlist, int layoutId) {
        super(activity, mlist, layoutId);
    }

    @Override
    public void getview(ViewHolder vh, final int position, final TeacherEntity T) {
        ImageView pic = (ImageView) vh.getView(R.id.adapter_teacher_manage_pic);
        TextView name = (TextView) vh.getView(R.id.adapter_teacher_manage_name);
        TextView cname = (TextView) vh.getView(R.id.adapter_teacher_manage_cname);
        TextView time = (TextView) vh.getView(R.id.adapter_teacher_manage_time);
        RatingBar ratingbar = (RatingBar) vh.getView(R.id.adapter_teacher_manage_ratingbar);
        ImageView del = (ImageView) vh.getView(R.id.adapter_tercher_manage_del);

        ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), pic);
        name.setText(T.getName());
        cname.setText("身份：" + T.getCname());

        time.setText("加入时间：" + DateUtil.dateToString(T.getTime()));
        // 分数按百分制换算成五星
        ratingbar.setRating(Integer.parseInt(T.getScore()) / 100f * 5);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("token", BaseActivity.user.getToken());
                map.put("uid", BaseActivity.user.getUid());
                // The id sent is the teacher's uid, while uid and token identify the logged-in
                // user from BaseActivity.user.
                map.put("id", T.getUid());

                HttpSender sender = new HttpSender("http://www.music-app.example/app/centre/delteacher", "删除老师", map, new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {

                        // Removes by object, so the correct teacher is dropped even if positions
                        // shifted while the request was pending.
                        mlist.remove(T);
                        notifyDataSetChanged();


                    }
                });
                sender.setContext(mactivity);
                sender.send();
            }
        });

    }
}
