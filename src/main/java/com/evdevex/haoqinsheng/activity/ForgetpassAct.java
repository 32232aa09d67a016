/*
 * Resets a forgotten password in two steps: request a verification code for a mobile number, then
 * submit the number, the code and the new password typed twice. sendcode writes the code returned
 * by the server into the code field and starts a 120-second countdown that keeps the send button
 * disabled. commit validates the fields in order and sends MD5 hashes of both password entries. On
 * success it saves the password as typed through SaveData, then closes. onDestroy cancels any
 * running countdown.
 */
package com.evdevex.haoqinsheng.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

public class ForgetpassAct extends BaseActivity implements View.OnClickListener {
	private EditText m_mobile;
	private EditText m_code;
	private Button m_sendcode;
	private EditText m_pwd;
	private EditText m_pwds;
	/**
	 * Created on each successful code request; only the latest timer is held and cancelled.
	 */
	private CountDownTimer timers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		initTitleIcon("忘记密码", 1, 0, 0);
		findView();
	}

	private void findView() {
		m_mobile = (EditText) findViewById(R.id.activity_forgetpass_mobile);
		m_code = (EditText) findViewById(R.id.activity_forgetpass_code);
		m_sendcode = (Button) findViewById(R.id.activity_forgetpass_sendcode);
		m_pwd = (EditText) findViewById(R.id.activity_forgetpass_pwd);
		m_pwds = (EditText) findViewById(R.id.activity_forgetpass_pwds);
		m_sendcode.setOnClickListener(this);
		findViewById(R.id.activity_forgetpass_commit).setOnClickListener(this);
	}

	private void sendcode() {
		// colorChecked paints the button while the countdown runs, and colorUncheck restores it
		// when the countdown finishes.
		@SuppressWarnings("deprecation")
		final int colorChecked = this.getResources().getColor(R.color.button_unchecked);
		@SuppressWarnings("deprecation")
		final int colorUncheck = this.getResources().getColor(R.color.app_color_red);
		String mobile = m_mobile.getText().toString();
		if (mobile.equals("")) {
			toast("请输入电话号码");
		} else {
			// The mobile number is URL-encoded because it goes into the query string; action and
			// type are fixed values.
			HttpSender sender = new HttpSender("http://www.app-host.example/app/users/sendMcode?mobile=" + Uri.encode(mobile)
					+ "&action=findpwd&type=1", "获取验证码", new MyOnHttpResListener() {

				@Override
				public void doSuccess(String data, String name, String info, int status) {
					// The "code" value from the response is placed in the code field, so the user
					// need not type it.
					String code = (String) gsonUtil.getInstance().getValue(data, "code");
					m_code.setText(code);
					// Runs 120000 ms and ticks every 1000 ms; the label shows whole seconds left,
					// e.g. 119500 ms shows 119.
					timers = new CountDownTimer(120 * 1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							m_sendcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
							// Disabled on every tick and re-enabled only in onFinish, which blocks
							// repeat requests during the countdown.
							m_sendcode.setEnabled(false);
							m_sendcode.setBackgroundColor(colorChecked);
						}

						@Override
						public void onFinish() {
							m_sendcode.setText("发送验证码");
							m_sendcode.setEnabled(true);
							m_sendcode.setBackgroundColor(colorUncheck);
						}
					};
					timers.start();
				}
			});
			sender.setContext(this);
			sender.send(uurl.post);
		}
	}

	private void commit() {
		// Checks stop at the first failure; an empty confirmation is caught by the mismatch test,
		// since the password is known to be non-empty by then.
		if (m_mobile.getText().toString().equals("")) {
			toast("请填写手机号码");
		} else if (m_code.getText().toString().equals("")) {
			toast("请填写验证码");
		} else if (m_pwd.getText().toString().equals("")) {
			toast("请填写密码");
		} else if (!m_pwd.getText().toString().equals(m_pwds.getText().toString())) {
			toast("两次密码不一致");
		} else {
			baseMap.clear();
			baseMap.put("mobile", m_mobile.getText().toString());
			baseMap.put("mcode", m_code.getText().toString());
			// Both entries are sent as MD5 values from StringUtil.
			baseMap.put("pwd", StringUtil.getMd5Value(m_pwd.getText().toString()));
			baseMap.put("repwd", StringUtil.getMd5Value(m_pwds.getText().toString()));
			HttpSender sender = new HttpSender("http://www.app-host.example/app/users/findpwd", "忘记密码", baseMap,
					new MyOnHttpResListener() {

				@Override
				public void doSuccess(String data, String name, String info, int status) {
					// Stores the password text as typed, not its hash.
					SaveData.Login.savePass(m_pwd.getText().toString());
					toast("修改成功！");
					finish();
				}
			});
			sender.setContext(this);
			sender.send();
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no code was ever requested successfully.
		if (timers != null) {
			timers.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_forgetpass_sendcode:
			sendcode();
			break;
		case R.id.activity_forgetpass_commit:
			commit();
			break;

		default:
			break;
		}
	}

}
