/*
 * Binds each QAOrderEntity to a question row showing the asker, question title, formatted time and
 * a status label. Tapping the row opens ProblemDetails with the numeric status, a fixed type of 1
 * and the order id.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.QAOrderEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.ProblemDetails;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

public class MyDraftAdapter extends Adapter<QAOrderEntity> {
    public MyDraftAdapter(BaseActivity mactivity, List<QAOrderEntity> mlist,
                          int layout) {
        super(mactivity, mlist, layout);
    }

    @Override
    public void getview(ViewHolder vh, int position, final QAOrderEntity T) {
        TextView title = (TextView) vh.getView(R.id.adapter_my_problem_title);
        TextView status = (TextView) vh.getView(R.id.adapter_my_problem_status);
        TextView content = (TextView) vh.getView(R.id.adapter_my_problem_content);
        TextView time = (TextView) vh.getView(R.id.adapter_my_problem_time);
        LinearLayout ll = (LinearLayout) vh.getView(R.id.adapter_my_problem_ll);

        title.setText("提问者：" + T.getName());
        content.setText("提问问题：" + T.getTitle());
        time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getTime()));
        // Status strings "0" to "4" map to the five labels; any other value leaves the label as a
        // reused row last had it.
        if (T.getStatus().equals("0"))/*待标价*/
            status.setText("待标价");
        else if (T.getStatus().equals("1"))/*待支付*/
            status.setText("待支付");
        else if (T.getStatus().equals("2"))/* 待回答 */
            status.setText("待回答");
        else if (T.getStatus().equals("3"))/*已完成*/
            status.setText("已完成");
        else if (T.getStatus().equals("4"))/*已拒绝*/
            status.setText("已拒绝");


        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mactivity, ProblemDetails.class);
                // The status must be numeric: an empty or non-numeric status throws
                // NumberFormatException when the row is tapped, not when it is bound.
                intent.putExtra("state", Integer.parseInt(T.getStatus()));
                intent.putExtra("type", 1);
                intent.putExtra("id", T.getId());
                mactivity.startActivity(intent);
            }
        });
    }
}
