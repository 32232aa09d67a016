/*
 * Lists the user's rentable rooms with a picture, name, hourly price and buyer count, and gives
 * each row edit and delete actions. Edit opens PostRoomAct with the room id alone. Delete asks for
 * confirmation, then sends the uid, token and room id through HttpSender. Its success callback
 * drops the room from the shared list and refreshes without a toast.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterRoom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.PostRoomAct;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中心管理
 */
public class MycenterroomRentadapter extends Adapter<CenterRoom> {

    public MycenterroomRentadapter(BaseActivity activity,
                                   List<CenterRoom> list, int layout) {
        super(activity, list, layout);
    }

    @Override
    public void getview(ViewHolder vh, final int position, final CenterRoom T) {
        ImageView pic = (ImageView) vh.getView(R.id.image_centeroom_rentmy_pic);
        TextView title = (TextView) vh.getView(R.id.image_centeroom_rentmy_title);
        TextView price = (TextView) vh.getView(R.id.image_centeroom_rentmy_price);
        TextView num = (TextView) vh.getView(R.id.image_centeroom_rentmy_num);
        TextView edit = (TextView) vh.getView(R.id.adapter_mycenter_room_edit);
        TextView del = (TextView) vh.getView(R.id.adapter_mycenter_room_del);
        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), pic);
        title.setText(T.getName());
        // The price gets a per-hour suffix and the sales figure a count label. For example, price
        // "30" and sales "5" show as "30元/时" and "购买人数：5人".
        price.setText(T.getPrice()+"元/时");
        num.setText("购买人数：" + T.getSales() + "人");

        // 编辑
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mactivity,PostRoomAct.class);
                // Unlike the course adapter, no type extra is sent, so PostRoomAct gets only the
                // room id.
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
                // Confirmation gates the request. The params come from the logged-in
                // BaseActivity.user and this row's room.
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 删除

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("uid", BaseActivity.user.getUid());
                        params.put("token", BaseActivity.user.getToken());
                        params.put("id", T.getId());
                        HttpSender hs = new HttpSender("http://www.server.example/app/centre/delrooms",
                                "删除教室", params, new MyOnHttpResListener() {

                            @Override
                            public void doSuccess(String data, String method,
                                                  String message, int status) {
                                // 刷新
                                mlist.remove(T);
                                // The room is removed by object, not by the position captured at
                                // bind time, so an earlier deletion that shifted the indices still
                                // removes the right room. notifyDataSetChanged then redraws the
                                // list.
                                notifyDataSetChanged();
                            }
                        });
                        hs.setContext(mactivity);
                        hs.send();

                    }
                });
                // Cancel sends nothing and leaves the list as it was.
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
