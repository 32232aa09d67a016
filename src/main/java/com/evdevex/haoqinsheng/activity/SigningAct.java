/*
 * Runs an online signing screen: it reads the user id, token, mobile number and an optional type
 * from the launching Intent, loads the signing price and phone number from the server, and lets
 * the user request an SMS code and submit. Submitting is only possible after the price load
 * succeeds, because the commit button's click listener is attached in that success callback. The
 * payment choice held in state decides how commit ends: balance payment ends with a toast, while
 * Alipay turns the returned relative url and order id into an Alipay payment. A two-minute
 * countdown blocks re-sending the code and is cancelled in onDestroy.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

//在线签约
public class SigningAct extends BaseActivity implements View.OnClickListener{

	/**
	 * User id from the Intent extra "uid"; it is sent with both the price load and the commit
	 * request.
	 */
	private String id;
	private String token;
	private TextView m_price;
	private TextView m_singprice;
	private TextView m_mobile;
	private TextView m_code;
	private TextView m_sendcode;
	private RadioGroup paystate;
	/**
	 * Intent extra "type"; after a successful Alipay payment, null opens the login screen, and any
	 * other value just closes this screen.
	 */
	private String type;
	/**
	 * Signing price string from the server; commit sends it as "price" and Alipay receives it as
	 * the amount, so it stays null until getData succeeds.
	 */
	private String singprice;
	//支付方式
	private int state = 2;
	//手机号码
	private String mobile = "";
	//验证码倒计时
	private CountDownTimer codeTimer;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signing);
		initTitleIcon("在线签约",1,0,0);
		id=getIntent().getStringExtra("uid");
		token=getIntent().getStringExtra("token");
		// The Intent number is only a first value; getData replaces it with the server's number,
		// which sendcode and commit then use.
		mobile = getIntent().getStringExtra("mobile");
		type=getIntent().getStringExtra("type");
		findView();
		
	};
	private void findView() {
		m_price = (TextView) findViewById(R.id.act_signing_price);
		m_singprice = (TextView) findViewById(R.id.act_signing_singpeice);
		m_mobile = (TextView) findViewById(R.id.act_signing_mobile);
		m_code = (TextView) findViewById(R.id.act_signing_code);
		m_sendcode = (TextView) findViewById(R.id.act_signing_sendcode);
		m_sendcode.setOnClickListener(this);
		paystate = (RadioGroup) findViewById(R.id.act_signing_paystate);
		//点击事件
		paystate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// state follows the checked radio button: 2 for Alipay, 1 for balance. It starts
				// at 2, and any other checked id leaves it unchanged.
				if(checkedId == R.id.act_signing_alipay){
					state = 2;
				}else if (checkedId == R.id.act_signing_remaining) {
					state = 1;
				}
			}
		});
		
		getData();
	}
	/**
	 * 获取数据
	 */
	private void getData() {
		// baseMap is refilled by both getData and commit, so it is cleared first to keep fields
		// from the other request out.
		baseMap.clear();
		baseMap.put("uid", id);
		baseMap.put("token", token);
		HttpSender sender = new HttpSender("http://www.lessons.example/app/classroom/sign", "签约用户", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				String price = (String) gsonUtil.getInstance().getValue(data, "price");
				singprice=(String) gsonUtil.getInstance().getValue(data, "singprice");
				mobile=(String) gsonUtil.getInstance().getValue(data, "mobile");
				m_mobile.setText(mobile);
				m_singprice.setText("￥"+price);
				m_price.setText("￥"+singprice);
				// The commit button is wired here rather than in findView, so commit cannot run
				// before singprice and mobile are loaded.
				findViewById(R.id.act_signing_commit).setOnClickListener(SigningAct.this);
			}
		});
		sender.setContext(self);
		sender.send();
	}
	/**
	 * 提交
	 */
	private void commit() {
		baseMap.clear();
		baseMap.put("uid", id);
		baseMap.put("token", token);
		baseMap.put("code", m_code.getText().toString());
		baseMap.put("mobile", mobile);
		baseMap.put("price", singprice);
		// pid carries the payment choice as text, "1" for balance or "2" for Alipay.
		baseMap.put("pid",state+"");
		HttpSender sender = new HttpSender("http://www.lessons.example/app/centre/checksing", "签约验证", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				if(state == 1){
					//使用余额
					toast("付款成功！");
				}else if(state == 2){
					//使用支付宝
					String url = (String) gsonUtil.getInstance().getValue(data, "url");
					String orderid = (String) gsonUtil.getInstance().getValue(data, "orderid");
					// The first character of the returned url is dropped before it is appended to
					// the site root; for "/pay/x" the result is the root followed by "pay/x", with
					// no doubled slash.
					System.out.println("http://www.lessons.example/"+url.substring(1,url.length()));
					alipay("http://www.lessons.example/"+url.substring(1,url.length()),orderid);
				}
			}
		});
		sender.setContext(self);
		sender.send();
	}
	/**
	 * 支付宝支付
	 */
	private void alipay(String url , String orderid){
		AlipayUtil alipay = new AlipayUtil(self, new AlipayUtil.PayCallBack() {
			@Override
			public void succee() {
				// finish runs before the type check, so when type is null the login screen starts
				// as this activity closes.
				toast("支付成功");
				finish();
				if(type==null){
					Intent it=new Intent(self,LoginAct.class);
					startActivity(it);
				}else{
					finish();
				}
			}
			@Override
			public void paying() {
				toast("正在支付");
			}
			@Override
			public void failure() {
				toast("支付失败");
			}
		});
		// The singprice amount, the server's order id and the built url go to AlipayUtil, and its
		// outcome comes back through the PayCallBack methods above.
		alipay.pay("签约", "签约订单",singprice, orderid, url);
	}
	/**
	 * 发送短信
	 */
	private void sendcode() {
		final int button_unchecked_color = getResources().getColor(
				R.color.button_unchecked);
		final int app_color_red_color = getResources().getColor(
				R.color.app_color_red);
		// The mobile number and action go in the query string rather than in baseMap, and the
		// request is sent with uurl.post.
		HttpSender sender = new HttpSender("http://www.lessons.example/app/users/sendMcode?mobile="+mobile+"&action=sign&type=1", "获取验证码", new MyOnHttpResListener() {
			private CountDownTimer timers;
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				// The button is disabled and greyed only on success, so a failed request leaves it
				// clickable.
				m_sendcode.setEnabled(false);
				m_sendcode.setBackgroundColor(button_unchecked_color);
				// 1000 * 60 * 2 is 120000 ms with a tick every 1000 ms, so the label counts down
				// from about 120 seconds. onFinish then restores the text, enables the button and
				// resets the red background.
				timers = new CountDownTimer(1000 * 60 * 2, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						m_sendcode.setText("剩余"  + millisUntilFinished / 1000 + "秒");
					}
					@Override
					public void onFinish() {
						m_sendcode.setText("发送验证码");
						m_sendcode.setEnabled(true);
						m_sendcode.setBackgroundColor(app_color_red_color);
						// 还原验证码发送
					}
				};
				timers.start();
				// The timer is kept in codeTimer so that onDestroy can cancel it, because its
				// ticks update m_sendcode.
				codeTimer = timers;
			}
		});
		sender.setContext(self);
		sender.send(uurl.post);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_signing_sendcode://发送验证码
			sendcode();
			break;
		case R.id.act_signing_commit:
			commit();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops any further onTick and onFinish calls on the views once the activity is
		// destroyed.
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		super.onDestroy();
	}

}
