package com.evdevex.haoqinsheng.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的选项列表，点一项就关闭并回调该项的文字和位置
 */
public class ChangeDialog extends Dialog {
	private ItemClick itemClick;

	public interface ItemClick {
		void back(String content, int postion);
	}

	public ChangeDialog(Context context, String[] data, ItemClick itemClick) {
		this(context, Arrays.asList(data), itemClick);
	}

	public ChangeDialog(Context context, List<String> data, ItemClick itemClick) {
		super(context, R.style.ActionSheetDialogStyle);
		this.itemClick = itemClick;
		setContentView(R.layout.dialog_change);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_change_ll);
		int height = (int) (50 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < data.size(); i++) {
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
				ll.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			final String content = data.get(i);
			final int position = i;
			TextView tv = new TextView(context);
			tv.setText(content);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(context.getResources().getColor(R.color.app_color_black));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (ChangeDialog.this.itemClick != null) {
						ChangeDialog.this.itemClick.back(content, position);
					}
				}
			});
			ll.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}
}
