/*
 * Shows one question-and-answer order per row: its number, type, question title, formatted time, a
 * status label and the price. Tapping the delete area posts the order id with the user's uid and
 * token, and on success removes that entity from the list and redraws. Tapping the row opens
 * QAOrderDetails with the order id and type 0.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.QAOrderEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.QAOrderDetails;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAOrderAdapter extends Adapter<QAOrderEntity> {

	public QAOrderAdapter(BaseActivity context, List<QAOrderEntity> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public void getview(ViewHolder vh, final int position, final QAOrderEntity t) {
		TextView num = (TextView) vh.getView(R.id.adapter_qa_order_num);
		TextView type = (TextView) vh.getView(R.id.adapter_qa_order_type);
		TextView content = (TextView) vh.getView(R.id.adapter_qa_order_content);
		TextView time = (TextView) vh.getView(R.id.adapter_qa_order_time);
		TextView status = (TextView) vh.getView(R.id.adapter_qa_order_status);
		TextView price = (TextView) vh.getView(R.id.adapter_qa_order_price);
		LinearLayout del = (LinearLayout)vh.getView(R.id.adapter_qa_order_del);
		LinearLayout ll = (LinearLayout)vh.getView(R.id.adapter_qa_order_ll);
		num.setText(t.getOrderid());
		type.setText(t.getType());
		content.setText("提问问题：" + t.getTitle());
		// Formatted as yyyy-MM-dd HH:mm, so minutes are the finest unit shown.
		time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", t.getTime()));
		// Status is a string code compared with equals, so it must not be null; each code from 0
		// to 4 maps to its own label.
		if (t.getStatus().equals("0")) {// 待标价
			status.setText("待标价");
		} else if (t.getStatus().equals("1")) {// 待支付
			status.setText("待支付");
		} else if (t.getStatus().equals("2")) {// 待回答
			status.setText("待回答");
		} else if (t.getStatus().equals("3")) {// 已完成
			status.setText("已完成");
		} else if (t.getStatus().equals("4")) {// 已拒绝
			status.setText("已拒绝");
		}
		// The price is shown exactly as the entity holds it, only prefixed with the full-width
		// yuan sign.
		price.setText("￥"+t.getPrice());
		
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Map<String,String>map = new HashMap<String, String>();
				map.put("uid", BaseActivity.user.getUid());
				map.put("token", BaseActivity.user.getToken());
				map.put("id", t.getId());
				HttpSender sender = new HttpSender("http://www.appserver.example/app/centre/delqa", "删除QA", map, new MyOnHttpResListener() {
					
					@Override
					public void doSuccess(String result, String method, String info, int status) {
						// Removes by the entity object rather than by position, so the right item
						// is still found if the list shifted before the reply arrived.
						mlist.remove(t);
						notifyDataSetChanged();
					}
				});
				sender.setContext(mactivity);
				sender.send();
			}
		});
		
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mactivity,QAOrderDetails.class);
				intent.putExtra("id",t.getId());
				intent.putExtra("type", 0);
				mactivity.startActivity(intent);
			}
		});
		
	}
}
