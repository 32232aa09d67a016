/*
 * Shows a teacher's account history, mixing two kinds of Statistics rows in one list. An item with
 * an order id is rendered as a money movement with a signed amount. An item without one is
 * rendered as an application with a code, a four-state status and a bank name.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Statistics;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

public class Teacheraccountadapter extends Adapter<Statistics> {
    public Teacheraccountadapter(BaseActivity activity, List<Statistics> mlist, int layoutId) {
        super(activity, mlist, layoutId);
    }

    @Override
    public void getview(ViewHolder vh, int position, Statistics T) {
        TextView id = (TextView) vh.getView(R.id.adapter_center_statistics_id);
        TextView status = (TextView) vh.getView(R.id.adapter_center_statistics_status);
        TextView price = (TextView) vh.getView(R.id.adapter_center_statistics_price);
        TextView content = (TextView) vh.getView(R.id.adapter_center_statistics_content);
        TextView time = (TextView) vh.getView(R.id.adapter_center_statistics_time);
        // The presence of an order id alone decides which set of labels is used for the row.
        if (T.getOrderid() != null) {
            id.setText(T.getOrderid());
            // Only "1" means in progress, and every other status, including unknown codes, is
            // shown as completed.
            if (T.getStatus().equals("1")) {
                status.setText("进行中");
            } else {
                status.setText("已完成");
            }
            // For example, type "in" with money 50 shows +50元, and any other type shows -50元.
            if (T.getType().equals("in")) {
                price.setText("+" + T.getMoney() + "元");

            } else {
                price.setText("-" + T.getMoney() + "元");
            }
            content.setText("内容" + T.getDesc());
            time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getTime()));

        } else {
            id.setText("申请编号：" + T.getCode());
            // Codes 1 to 4 map to awaiting confirmation, processing, success and failure. Other
            // codes set no text.
            if (T.getStatus().equals("1")) {
                status.setText("待确定");
            } else if (T.getStatus().equals("2")) {
                status.setText("处理中");
            } else if (T.getStatus().equals("3")) {
                status.setText("成功");
            } else if (T.getStatus().equals("4")) {
                status.setText("失败");
            }
            price.setText("￥" + T.getMoney());
            // In this branch the type field carries the bank name.
            content.setText("开户行：" + T.getType());
            time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getTime()));
        }
    }
}
