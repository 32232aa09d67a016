package com.evdevex.haoqinsheng.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

/**
 * 性别选择对话框，选中后回调 "男" 或 "女"
 */
public class SelectorDialog extends Dialog implements View.OnClickListener {
	private SexDismissListener listener;

	public interface SexDismissListener {
		void finish(String sex);
	}

	public SelectorDialog(Context context, SexDismissListener listener) {
		super(context, R.style.ActionSheetDialogStyle);
		this.listener = listener;
		setContentView(R.layout.dialog_sex);
		findViewById(R.id.dialog_sex_man).setOnClickListener(this);
		findViewById(R.id.dialog_sex_woman).setOnClickListener(this);
		setLocation(true);
	}

	/**
	 * @param bottom true 从底部弹出（默认），false 显示在屏幕中间
	 */
	public void setLocation(boolean bottom) {
		Window window = getWindow();
		window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = bottom ? ViewGroup.LayoutParams.MATCH_PARENT
				: (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.finish(((TextView) v).getText().toString());
		}
	}
}
