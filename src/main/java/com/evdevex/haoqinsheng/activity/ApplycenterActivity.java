/*
 * Withdrawal form: the user picks Alipay or bank card, fills in the account, name and amount,
 * requests an SMS code and submits. The radio group sets state, which shows or hides the bank-only
 * fields and also picks the endpoint and parameters in commit. sendcode starts a 60-second
 * countdown on the send button once the server accepts the request, and onDestroy cancels it.
 * commit checks the fields in order, shows a toast for the first empty one, and posts the rest
 * through HttpSender using baseMap.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

/**
 * 老师申请提现：提现到支付宝或银行卡，手机验证码确认
 */
public class ApplycenterActivity extends BaseActivity implements View.OnClickListener {
	private EditText m_bank, m_bankname, m_openbank, m_name, m_money, m_mobile, m_code;
	private TextView m_sendcode;
	private CountDownTimer timers;
	//提现方式 1:支付宝 2:银行卡
	private int state = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_shengiqngtixian);
		initTitleIcon("申请提现", 1, 0, 0);
		findView();
	}

	private void findView() {
		m_bank = (EditText) findViewById(R.id.activity_center_Withdraw_bank);
		m_bankname = (EditText) findViewById(R.id.activity_center_Withdraw_bankname);
		m_openbank = (EditText) findViewById(R.id.activity_center_Withdraw_openbank);
		m_name = (EditText) findViewById(R.id.activity_center_Withdraw_name);
		m_money = (EditText) findViewById(R.id.activity_center_Withdraw_money);
		m_mobile = (EditText) findViewById(R.id.activity_center_Withdraw_mobile);
		m_code = (EditText) findViewById(R.id.activity_center_Withdraw_code);
		m_sendcode = (TextView) findViewById(R.id.activity_center_Withdraw_sendcode);
		m_sendcode.setOnClickListener(this);
		findViewById(R.id.activity_center_Withdraw_commit).setOnClickListener(this);
		// Filled in from the logged-in user.
		m_mobile.setText(user.getMobile());
		RadioGroup radio = (RadioGroup) findViewById(R.id.activity_center_Withdraw_radio);
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the first radio button counts as bank card.
				state = checkedId == R.id.activity_center_Withdraw_radiobutton1 ? 1 : 2;
				// 银行卡才填银行名称和开户行
				m_bankname.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
				m_openbank.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
				m_bank.setHint(state == 2 ? "请输入银行卡号" : "请输入支付宝账号");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_center_Withdraw_sendcode:
			sendcode();
			break;
		case R.id.activity_center_Withdraw_commit:
			commit();
			break;
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void sendcode() {
		String mobile = m_mobile.getText().toString().trim();
		// Only an empty field is rejected here.
		if (mobile.equals("")) {
			toast("请输入手机号码");
			return;
		}
		HttpSender sender = new HttpSender("http://www.app-host.example/app/users/sendMcode?mobile=" + mobile
				+ "&action=withdraw&type=1", "获取验证码", new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// The button is disabled only after the server accepts, so a failed request leaves
				// it clickable.
				m_sendcode.setEnabled(false);
				// Runs 60000 ms with 1000 ms ticks, and the label shows whole seconds left, so
				// 59500 ms shows 59.
				timers = new CountDownTimer(1000 * 60, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						m_sendcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
					}

					@Override
					public void onFinish() {
						m_sendcode.setText("发送验证码");
						m_sendcode.setEnabled(true);
					}
				}.start();
			}
		});
		sender.setContext(self);
		sender.send();
	}

	private void commit() {
		String bank = m_bank.getText().toString().trim();
		String name = m_name.getText().toString().trim();
		String money = m_money.getText().toString().trim();
		String mobile = m_mobile.getText().toString().trim();
		String code = m_code.getText().toString().trim();
		// Checks stop at the first empty field. The mobile number is not checked here.
		if (bank.equals("")) {
			toast(state == 2 ? "请输入银行卡号" : "请输入支付宝账号");
		} else if (state == 2 && (m_bankname.getText().toString().trim().equals("")
				|| m_openbank.getText().toString().trim().equals(""))) {
			toast("请输入银行名称和开户行");
		} else if (name.equals("")) {
			toast("请输入真实姓名");
		} else if (money.equals("")) {
			toast("请输入提现金额");
		} else if (code.equals("")) {
			toast("请输入验证码");
		} else {
			// baseMap is a reused field, so it is cleared to keep keys from earlier requests out.
			baseMap.clear();
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("name", name);
			baseMap.put("money", money);
			baseMap.put("mobile", mobile);
			baseMap.put("code", code);
			String url;
			// Bank card posts to txbank with the card number, bank name and branch. Alipay posts
			// to txalipay with the account under the alipay key.
			if (state == 2) {
				url = "http://www.app-host.example/app/centre/txbank";
				baseMap.put("bank", bank);
				baseMap.put("bankname", m_bankname.getText().toString().trim());
				baseMap.put("openbank", m_openbank.getText().toString().trim());
			} else {
				url = "http://www.app-host.example/app/centre/txalipay";
				baseMap.put("alipay", bank);
			}
			HttpSender sender = new HttpSender(url, "申请提现", baseMap, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String data, String name, String info, int status) {
					// Success closes the screen. No failure handling is added here.
					toast("申请成功，等待审核");
					finish();
				}
			});
			sender.setContext(self);
			sender.send();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so it stops changing the button after the screen is
		// destroyed.
		if (timers != null) {
			timers.cancel();
		}
		super.onDestroy();
	}
}
