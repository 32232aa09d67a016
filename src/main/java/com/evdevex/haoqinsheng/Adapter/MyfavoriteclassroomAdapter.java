/*
 * Lists the user's favourited classrooms with a picture, title, address, phone number and
 * distance. Tapping the collect view sends an un-favourite request at once, with no confirmation
 * step, carrying the user's token and uid and the classroom id. On success it toasts, removes the
 * classroom from the shared list and redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getclassroom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyfavoriteclassroomAdapter extends Adapter<getclassroom> {
    public MyfavoriteclassroomAdapter(BaseActivity activity,
                                      List<getclassroom> list, int layout) {
        super(activity, list, layout);
    }

    @Override
    public void getview(ViewHolder vh, final int position, final getclassroom T) {
        ImageView pic = (ImageView) vh.getView(R.id.adapter_myfavorite_pic);
        TextView title = (TextView) vh.getView(R.id.adapter_myfavorite_title);
        TextView address = (TextView) vh
                .getView(R.id.adapter_myfavorite_adress);
        TextView mobile = (TextView) vh.getView(R.id.adapter_myfavorite_mobile);
        TextView collect = (TextView) vh
                .getView(R.id.adapter_myfavorite_collect);
        TextView jl = (TextView) vh.getView(R.id.adapter_myfavorite_jl);
        // The picture is loaded from the classroom's URL by ImageLoaderUtil. The text fields are
        // copied straight from the entity.
        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), pic);
        title.setText(T.getTitle());
        address.setText(T.getAddress());
        mobile.setText(T.getMobile());
        // Distance arrives as a decimal string, is truncated toward zero by the int cast and gets
        // an "m" suffix: "152.8" shows as "152m". A null or non-numeric value throws here.
        jl.setText((int) (Double.parseDouble(T.getDistance())) + "m");

        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", BaseActivity.user.getToken());
                params.put("uid", BaseActivity.user.getUid());
                params.put("id", T.getId());
                HttpSender hs = new HttpSender("http://www.server.example/app/centre/cancelcollect",
                        "取消收藏", params, new MyOnHttpResListener() {

                    @Override
                    public void doSuccess(String data, String method,
                                          String message, int status) {
                        mactivity.toast("取消成功！");
                        // Removing by object keeps the right entry even if earlier removals have
                        // shifted positions since this row was bound.
                        mlist.remove(T);
                        notifyDataSetChanged();
                    }
                });
                hs.setContext(mactivity);
                hs.send();
            }
        });

    }
}
