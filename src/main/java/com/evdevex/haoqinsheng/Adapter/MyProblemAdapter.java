/*
 * Fills each row of a question-order list with the asker's name, the question title, a
 * minute-precision time and a status label chosen from the order's status code. Tapping the row's
 * container shows that label as a toast. It then opens ProblemDetails with the status code as an
 * int, a fixed type of 0 and the order id.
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

public class MyProblemAdapter extends Adapter<QAOrderEntity> {

	public MyProblemAdapter(BaseActivity activity, List<QAOrderEntity> list,
			int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(final ViewHolder vh, final int position, final QAOrderEntity T) {
		final TextView title=(TextView) vh.getView(R.id.adapter_my_problem_title);
		final TextView status=(TextView) vh.getView(R.id.adapter_my_problem_status);
		TextView content=(TextView) vh.getView(R.id.adapter_my_problem_content);
		TextView time=(TextView) vh.getView(R.id.adapter_my_problem_time);
		LinearLayout ll=(LinearLayout) vh.getView(R.id.adapter_my_problem_ll);
		title.setText("提问者："+T.getName());
		content.setText("提问问题："+T.getTitle());
		time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getTime()));
		// The status must be a non-null string. The codes "0" through "4" each pick a label; any
		// other code leaves the status view's text as it was before this bind.
		if (T.getStatus().equals("0")) {
			status.setText("待标价");
		}else if(T.getStatus().equals("1")){
			status.setText("待支付");
		}else if(T.getStatus().equals("2")){
			status.setText("待回答");
		}else if(T.getStatus().equals("3")){
			status.setText("已完成");
		}else if(T.getStatus().equals("4")){
			status.setText("已拒绝");
		}
		
		
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mactivity.toast(status.getText().toString());
				Intent intent = new Intent(mactivity, ProblemDetails.class);
				// The status string is parsed only when the row is tapped, so a non-numeric code
				// throws then rather than during binding; for example "2" is sent as state 2.
				intent.putExtra("state", Integer.parseInt(T.getStatus()));
				intent.putExtra("type", 0);
				intent.putExtra("id", T.getId());
				mactivity.startActivity(intent);
			}
		});
		
	}
}
