/*
 * Binds the institution-center order list, showing each CourseOrder either as a course order or as
 * a rental order, with a delete action on every row. The label set is chosen per item from whether
 * it has a class start time. The delete endpoint is picked from the adapter-wide type field when
 * the button is clicked. After a successful delete, the item is removed from the shared mlist and
 * the list is refreshed, so the row disappears only after the server answers.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CourseOrder;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:机构中心的订单
 */
public class RoomcenterorderAdapter extends Adapter<CourseOrder> {
    /**
     * Selects the delete endpoint: 0 uses the course deletion path and any other value uses the
     * room deletion path. It is set by the constructor and by updateAdapter.
     */
    private int type;

    public RoomcenterorderAdapter(BaseActivity activity, List<CourseOrder> mlist, int layoutId,int type) {
        super(activity, mlist, layoutId);
        this.type=type;
    }

    @Override
    public void getview(ViewHolder vh, final int position, final CourseOrder T) {


        TextView num = (TextView) vh.getView(R.id.adapter_qa_order_num);
        TextView m_type = (TextView) vh.getView(R.id.adapter_qa_order_type);
        TextView content = (TextView) vh.getView(R.id.adapter_qa_order_content);
        TextView time = (TextView) vh.getView(R.id.adapter_qa_order_time);
        TextView date = (TextView) vh.getView(R.id.adapter_qa_order_date);
        TextView status = (TextView) vh.getView(R.id.adapter_qa_order_status);
        TextView price = (TextView) vh.getView(R.id.adapter_qa_order_price);
        LinearLayout del = (LinearLayout) vh.getView(R.id.adapter_qa_order_del);

        //true:代表课程订单；false:代表租赁订单
        if (T.getStime() != null) {
            num.setText(T.getOrderId());
            m_type.setText("订单类型：" + "课程订单");
            content.setText("课程名称：" + T.getName());
            time.setText("上课时间：" + T.getStime());
            date.setText("下单时间：" + DateUtil.dateToString(T.getTime()));
            price.setText("￥" + T.getPrice());

        } else {
            num.setText(T.getOrderId());
            m_type.setText("订单类型：" + "租赁订单");
            content.setText("租赁标题：" + T.getName());
            time.setText("机构名称：" + "少字段");
            date.setText("下单日期：" + "少字段");
            price.setText("￥" + T.getPrice());

        }

        // Status codes map to labels: "0" awaiting payment, "1" paid, "2" completed, "3" settled.
        // Any other code sets no text, and the status must be non-null for these equals calls.
        if (T.getStatus().equals("0")) {
            status.setText("待支付");
        } else if (T.getStatus().equals("1")) {
            status.setText("已支付");
        } else if (T.getStatus().equals("2")) {
            status.setText("已完成");
        } else if (T.getStatus().equals("3")) {
            status.setText("已结算");
        }
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The request carries the logged-in user's uid and token from BaseActivity.user,
                // plus the order's own id.
                Map<String, String> map = new HashMap<>();
                map.put("uid", BaseActivity.user.getUid());
                map.put("token", BaseActivity.user.getToken());
                map.put("id", T.getId());

                String url;
                // type is read when the button is clicked, not when the row was bound, so a later
                // updateAdapter call also changes the endpoint for rows already on screen.
                if (type==0){
                     url="http://www.music-app.example/app/centre/delcourse";
                }else {
                     url="http://www.music-app.example/app/centre/delroom";

                }

                HttpSender sender = new HttpSender(url, "删除课程订单", map, new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {

                    // Removes by object rather than by the captured position, so the correct order
                    // is dropped even if the list shifted while the request was pending.
                    mlist.remove(T);
                    notifyDataSetChanged();

                    }
                });
                sender.setContext(mactivity);
                sender.send();

            }
        });
    }
    //更新adapter中的数据
    public void updateAdapter(int type){
        this.type=type;
        notifyDataSetChanged();
    }
}
