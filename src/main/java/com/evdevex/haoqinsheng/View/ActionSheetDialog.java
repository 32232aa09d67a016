/*
 * Builds a dialog that shows a full-width column of text options at the bottom of the screen, with
 * a separate cancel button. builder() must be called first, because it inflates the layout and
 * creates the dialog that addSheetItem and show use. After that, add items in display order and
 * call show(). Each item gets a number from itemCount, counting from 1. Tapping an item closes the
 * dialog and then passes that number to the item's listener.
 */
package com.evdevex.haoqinsheng.View;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

/**
 * 底部弹出的选项列表：new ActionSheetDialog(ctx).builder().addSheetItem(...).show()
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	/**
	 * Number of items added so far; also the source of each item's number, counting from 1.
	 */
	private int itemCount = 0;

	public enum SheetItemColor {
		/**
		 * Wraps a color resource id, which is resolved into a color only when an item is added.
		 */
		Blue(R.color.actionsheet_blue);

		private int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}

	public interface OnSheetItemClickListener {
		/**
		 * @param which 点击的是第几项，从1开始
		 */
		void onClick(int which);
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no item listener is told.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Pre-increment, so the first item gets 1, the second 2, and so on.
		final int which = ++itemCount;
		// A divider goes before every item except the first, so n items get n-1 dividers.
		if (which > 1) {
			// 项与项之间的分隔线
			View line = new View(context);
			line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
			lLayout_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		TextView item = new TextView(context);
		item.setText(name);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		item.setTextColor(context.getResources().getColor(color.colorRes));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs; with a null listener, the tap just
				// closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		// 45 dp converted to pixels; at density 2.0 each row is 90 px tall.
		int height = (int) (45 * context.getResources().getDisplayMetrics().density);
		lLayout_content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return this;
	}

	public void show() {
		dialog.show();
	}
}
