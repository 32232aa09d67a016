/*
 * Lists the user's courses with a picture, name and price, and gives each row edit and delete
 * actions. Edit opens PostCourseAct in edit mode for the course id. Delete asks for confirmation,
 * then sends the user's uid and token with the course id through HttpSender. Its success callback
 * toasts, removes the course from the shared list and redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterManage;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.PostCourseAct;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中心管理
 */
public class MycenterRoomadapter extends Adapter<CenterManage> {

    public MycenterRoomadapter(BaseActivity activity,
                               List<CenterManage> list, int layout) {
        super(activity, list, layout);
    }

    @Override
    public void getview(ViewHolder vh, final int position, final CenterManage T) {
        ImageView pic = (ImageView) vh.getView(R.id.image_centeroom_all_pic);
        TextView title = (TextView) vh.getView(R.id.image_centeroom_all_title);
        TextView price = (TextView) vh.getView(R.id.image_centeroom_all_price);
        TextView edit = (TextView) vh.getView(R.id.adapter_mycenterroom_edit);
        TextView del = (TextView) vh.getView(R.id.adapter_mycenterroom_del);
        // ImageLoaderUtil loads the course's picture URL into the row's ImageView. The price gets
        // a yuan-sign prefix, so "80" shows as "￥80".
        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), pic);
        title.setText(T.getName());
        price.setText("￥"+T.getPrice());

        // 编辑
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mactivity,PostCourseAct.class);
                // PostCourseAct receives type "edit" plus the course id, whereas the room
                // adapter's edit action sends only the id.
                intent.putExtra("type", "edit");
                intent.putExtra("id", T.getId());
                mactivity.startActivity(intent);
            }
        });
        // 删除
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dialog=new AlertDialog.Builder(mactivity);
                dialog.setMessage("你确定删除吗？");
                // Nothing is sent until the user confirms. The request carries the logged-in
                // user's uid and token from BaseActivity.user, plus this row's course id.
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 删除

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("uid", BaseActivity.user.getUid());
                        params.put("token", BaseActivity.user.getToken());
                        params.put("id", T.getId());
                        HttpSender hs = new HttpSender("http://www.server.example/app/centre/delcourses",
                                "删除", params, new MyOnHttpResListener() {

                            @Override
                            public void doSuccess(String data, String method,
                                                  String message, int status) {
                                // 刷新
                                mactivity.toast("删除成功！");
                                // Removes this row's course; notifyDataSetChanged then redraws the
                                // list.
                                mlist.remove(T);
                                // The course is removed by object rather than by the position
                                // captured at bind time. An earlier deletion that shifted the
                                // indices therefore still removes the right course.
                                notifyDataSetChanged();
                            }
                        });
                        hs.setContext(mactivity);
                        hs.send();

                    }
                });
                // Cancel sends no request and leaves the list unchanged; AlertDialog's buttons
                // dismiss the shown dialog on their own.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().cancel();
                    }
                });
                dialog.show();
            }
        });

    }

}
