/*
 * Shows one question with its asker, its price and its reply, and lets a teacher price, answer or
 * decline a question they received. type picks the detail endpoint and which actions may appear,
 * and state decides which sections and buttons showState makes visible. The state from the
 * launching intent is shown at once, then replaced by the server's status when getData returns.
 * Coming back from the pricing or answering screen reloads the details. A decline sets state to 4
 * locally once the server accepts it.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AnswerPriceAct;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.QAInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

/**
 * 问题详情
 * type 0：我收到的问题（老师可标价、回答、拒绝） 1：我提的问题
 * state：0待标价 1待支付 2待回答 3已完成 4已拒绝
 */
public class ProblemDetails extends BaseActivity implements View.OnClickListener {
	/**
	 * Labels indexed by state, so state must be 0 to 4 whenever showState runs.
	 */
	private static final String[] STATES = {"待标价", "待支付", "待回答", "已完成", "已拒绝"};
	private int state, type;
	private String id;
	private TextView m_ctime, m_name, m_content, m_price_time, m_price, m_etime, m_reply, m_current;
	private ImageView m_head1, m_head2, m_head3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_details);
		initTitleIcon("问题详情", 1, 0, 0);
		// Both default to 0, awaiting price and received question, when the extras are missing.
		state = getIntent().getIntExtra("state", 0);
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");
		findView();
		showState();
		getData();
	}

	private void findView() {
		m_ctime = (TextView) findViewById(R.id.activity_problem_details_ctime);
		m_head1 = (ImageView) findViewById(R.id.activity_problem_details_head1);
		m_name = (TextView) findViewById(R.id.activity_problem_details_name);
		m_content = (TextView) findViewById(R.id.activity_problem_details_content);
		m_head2 = (ImageView) findViewById(R.id.activity_problem_details_head2);
		m_price_time = (TextView) findViewById(R.id.activity_problem_details_price_time);
		m_price = (TextView) findViewById(R.id.activity_problem_details_price);
		m_head3 = (ImageView) findViewById(R.id.activity_problem_details_head3);
		m_etime = (TextView) findViewById(R.id.activity_problem_details_etime);
		m_reply = (TextView) findViewById(R.id.activity_problem_details_reply);
		m_current = (TextView) findViewById(R.id.activity_problem_details_current);
		findViewById(R.id.activity_problem_details_biaojia).setOnClickListener(this);
		findViewById(R.id.activity_problem_details_go1).setOnClickListener(this);
		findViewById(R.id.activity_problem_details_go2).setOnClickListener(this);
	}

	/**
	 * 按状态显示：标价（1~3）、回答（3）；收到的问题待标价时可标价，待回答时可回答或拒绝
	 */
	private void showState() {
		// The price section shows for states 1 to 3, so state 0 and state 4 hide it.
		findViewById(R.id.activity_problem_details_price_ll).setVisibility(
				state >= 1 && state <= 3 ? View.VISIBLE : View.GONE);
		findViewById(R.id.activity_problem_details_huifu_ll).setVisibility(
				state == 3 ? View.VISIBLE : View.GONE);
		// Only for a received question: the price button at state 0, and the answer and decline
		// row at state 2.
		findViewById(R.id.activity_problem_details_biaojia).setVisibility(
				type == 0 && state == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.activity_problem_details_manage_ll).setVisibility(
				type == 0 && state == 2 ? View.VISIBLE : View.GONE);
		m_current.setText(STATES[state]);
	}

	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		// Received questions use qainfo and asked questions use faqsinfo. Both are parsed into
		// QAInfo.
		String url = type == 0 ? "http://www.app-server.example/app/centre/qainfo"
				: "http://www.app-server.example/app/centre/faqsinfo";
		HttpSender sender = new HttpSender(url, "问题详情", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				QAInfo get = gsonUtil.getInstance().json2Bean(data, QAInfo.class);
				ImageLoaderUtil.getInstance().setImagebyurl(get.getIcon(), m_head1);
				m_name.setText(get.getName());
				m_ctime.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", get.getTime()));
				m_content.setText(get.getTitle());
				ImageLoaderUtil.getInstance().setImagebyurl(get.getTicon(), m_head2);
				m_price_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", get.getPtime()));
				m_price.setText("￥" + get.getPrice());
				// head2 and head3 both show getTicon, once beside the price and once beside the
				// reply.
				ImageLoaderUtil.getInstance().setImagebyurl(get.getTicon(), m_head3);
				m_etime.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", get.getRtime()));
				m_reply.setText(get.getReply());
				// The server's status replaces the intent's state. parseInt throws if it is not a
				// number.
				state = Integer.parseInt(get.getStatus());
				showState();
			}
		});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.activity_problem_details_biaojia:// 标价
			intent = new Intent(self, MarkThePriceAct.class);
			intent.putExtra("id", id);
			// Request codes 1 and 2 are not told apart, because onActivityResult reloads for any
			// return.
			startActivityForResult(intent, 1);
			break;
		case R.id.activity_problem_details_go1:// 回答
			intent = new Intent(self, AnswerPriceAct.class);
			intent.putExtra("id", id);
			startActivityForResult(intent, 2);
			break;
		case R.id.activity_problem_details_go2:// 拒绝
			decline();
			break;
		}
	}

	private void decline() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/declineqa", "拒绝回答", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				toast("已拒绝");
				// Set locally to the refused state instead of reloading, which hides the action
				// row and the price section.
				state = 4;
				showState();
			}
		});
		sender.setContext(self);
		sender.send();
	}

	/**
	 * 标价、回答回来后重新加载
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return whatever the result code, so a cancelled pricing also fetches
		// the details again.
		getData();
	}
}
