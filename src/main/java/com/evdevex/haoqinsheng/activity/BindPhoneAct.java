/*
 * Lets a signed-in user change the bound phone number in two steps. sendcode requests a
 * verification code for the typed number, writes the code from the response into the code field
 * and locks the send button with a 120-second countdown. commit then posts uid, token, number and
 * code and closes the screen on success. onDestroy cancels a running countdown.
 */
package com.evdevex.haoqinsheng.activity;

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
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindPhoneAct extends BaseActivity implements View.OnClickListener {
	private EditText m_mobile, m_code;
	private Button m_sendcode;
	/**
	 * Created only after a code request succeeds, so it stays null until then.
	 */
	private CountDownTimer timers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		initTitleIcon("修改绑定手机号", 1, 0, 0);
		findView();
	}

	private void findView() {
		m_mobile = (EditText) findViewById(R.id.activity_bindphone_mobile);
		m_code = (EditText) findViewById(R.id.activity_bindphone_code);
		m_sendcode = (Button) findViewById(R.id.activity_bindphone_sendcode);
		m_sendcode.setOnClickListener(this);
		findViewById(R.id.activity_bindphone_commit).setOnClickListener(this);
	}

	private void commit() {
		// baseMap is reused across requests, so clearing it drops keys left from an earlier call.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("mobile", m_mobile.getText().toString());
		baseMap.put("mcode", m_code.getText().toString());
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/centre/boundtel", "修改绑定手机", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String msg,
							String result, int state) {
						toast("修改成功！");
						finish();
					}
				});
		sender.setContext(self);
		sender.send();
	}

	private void sendcode() {
		final int gray = getResources().getColor(R.color.button_unchecked);
		final int red = getResources().getColor(R.color.app_color_red);
		final String mobile = m_mobile.getText().toString();
		// Only an empty number is rejected; no other format check happens before sending.
		if (mobile.equals("")) {
			toast("请输入电话号码");
			return;
		}
		MyOnHttpResListener listener = new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String msg, String result,
					int state) {
				String code = (String) gsonUtil.getInstance().getValue(data,
						"code");
				// The returned code is filled in for the user, so commit can be tapped right away.
				m_code.setText(code);
				// lock the send button for 120 seconds
				timers = new CountDownTimer(1000 * 120, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division of the remaining milliseconds: 119500 shows 119.
						m_sendcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
						m_sendcode.setEnabled(false);
						m_sendcode.setBackgroundColor(gray);
					}

					@Override
					public void onFinish() {
						m_sendcode.setText("发送验证码");
						m_sendcode.setEnabled(true);
						m_sendcode.setBackgroundColor(red);
					}
				};
				timers.start();
			}
		};
		String encodedMobile;
		try {
			// Encoded because the number is appended to the query string by hand; Java always
			// supports UTF-8, so the raw-text fallback is not expected to run.
			encodedMobile = URLEncoder.encode(mobile, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedMobile = mobile;
		}
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/users/sendMcode"
				+ "?mobile="
				+ encodedMobile
				+ "&action=binding&type=1",
				"获取验证码", listener);
		sender.setContext(self);
		sender.send(uurl.post);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.activity_bindphone_sendcode:
			sendcode();
			break;
		case R.id.activity_bindphone_commit:
			commit();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks that would otherwise keep updating the button after the activity
		// is gone.
		if (timers != null) {
			timers.cancel();
		}
		super.onDestroy();
	}
}
