package com.evdevex.haoqinsheng.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevex.haoqinsheng.R;

/**
 * 底部的回复框：点发送把输入的文字交给 OnReplayListener，由调用者发送成功后关闭
 */
public class ReplayDialog extends Dialog {
	private EditText m_edit;
	private TextView m_send;
	private OnReplayListener listener;

	public interface OnReplayListener {
		void OnReplay(String content);
	}

	public ReplayDialog(Context context) {
		super(context, R.style.ActionSheetDialogStyle);
		setContentView(R.layout.replay_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		m_edit = (EditText) findViewById(R.id.replay_dialog_edit);
		m_send = (TextView) findViewById(R.id.replay_dialog_send);
		m_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = m_edit.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
				} else if (listener != null) {
					listener.OnReplay(content);
				}
			}
		});
	}

	public void setListener(OnReplayListener listener) {
		this.listener = listener;
	}

	/**
	 * 发送按钮上的字
	 */
	public void setSendText(String text) {
		m_send.setText(text);
	}

	/**
	 * 输入框为空时的提示，如 "回复某某:"
	 */
	public void setContentHint(String hint) {
		m_edit.setHint(hint);
	}

	/**
	 * 输入框里预先填好的文字
	 */
	public void setText(String text) {
		m_edit.setText(text);
		m_edit.setSelection(text.length());
	}
}
