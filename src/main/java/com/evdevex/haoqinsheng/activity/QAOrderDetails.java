/*
 * Shows one order's details from the server. onCreate reads the type, url and id extras and, when
 * type is 0, replaces the url with a fixed Q&A endpoint before calling getData. getData posts uid,
 * token and id, then fills the avatar and text views from the OrderInfo parsed out of the reply.
 * The type also picks which state-name table the numeric status indexes.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.OrderInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

/**
 * 订单详情
 * type 0：Q&A订单（id为问答id） 1：课程/租赁订单（url为订单详情接口，id为订单号）
 */
public class QAOrderDetails extends BaseActivity {
	/**
	 * Indexed directly by the parsed status when type is 0, so status 0 shows the first entry and
	 * 4 the last.
	 */
	private static final String[] QA_STATES = {"待标价", "待支付", "待回答", "已完成", "已拒绝"};
	/**
	 * Used for every type other than 0; status 2, for example, shows the third entry.
	 */
	private static final String[] ORDER_STATES = {"待支付", "已支付", "已完成", "已结算"};
	private int type;
	private String url, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qaorder_details);
		initTitleIcon("订单详情", 1, 0, 0);
		// Defaults to 0 when the extra is absent, which takes the Q&A path and discards any url
		// that was passed.
		type = getIntent().getIntExtra("type", 0);
		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		if (type == 0)
			url = "http://www.app-server.example/app/centre/qainfo";
		getData();
	}

	private void getData() {
		// baseMap is shared with the base class, so it is cleared first to drop parameters left by
		// an earlier request.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender(url, "订单详情", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				OrderInfo get = gsonUtil.getInstance().json2Bean(data, OrderInfo.class);
				ImageLoaderUtil.getInstance().setImagebyurl(get.getIcon(),
						(ImageView) findViewById(R.id.activity_qaorder_details_head));
				setText(R.id.act_qaorder_detail_id, get.getOrderid());
				setText(R.id.act_qaorder_detail_problem, get.getTitle());
				setText(R.id.act_qaorder_detail_name, get.getName());
				setText(R.id.act_qaorder_detail_mobile, get.getMobile());
				setText(R.id.act_qaorder_detail_price, "￥" + get.getPrice());
				setText(R.id.act_qaorder_detail_time, DateUtil.dateToString("yyyy-MM-dd HH:mm", get.getTime()));
				setText(R.id.act_qaorder_detail_mark, get.getRemarks());
				// The status arrives as a string and is parsed here to index the table that type
				// selected.
				int s = Integer.parseInt(get.getStatus());
				setText(R.id.act_qaorder_detail_status, type == 0 ? QA_STATES[s] : ORDER_STATES[s]);
			}
		});
		sender.setContext(self);
		sender.send();
	}

	/**
	 * Shorthand that casts the view with this id to TextView, so the id must belong to a TextView
	 * in the current layout.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
