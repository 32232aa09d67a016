package com.evdevex.haoqinsheng.View.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdevex.haoqinsheng.R;

/**
 * 帖子右上角的小菜单：“编辑”和“删除”，点哪项就关闭并回调
 */
public class PostDeletePopu implements View.OnClickListener {
	private PopupWindow popu;
	private View anchor;
	private onDeleteBack back;

	public interface onDeleteBack {
		void OnEdit();

		void OnDelete();
	}

	public PostDeletePopu(Context context, View anchor, onDeleteBack back) {
		this.anchor = anchor;
		this.back = back;
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_post_delete, null);
		contentView.findViewById(R.id.pop_post_edit).setOnClickListener(this);
		contentView.findViewById(R.id.pop_post_delete).setOnClickListener(this);
		popu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show() {
		if (popu.isShowing()) {
			popu.dismiss();
		} else {
			popu.showAsDropDown(anchor);
		}
	}

	@Override
	public void onClick(View v) {
		popu.dismiss();
		if (back == null) {
			return;
		}
		if (v.getId() == R.id.pop_post_edit) {
			back.OnEdit();
		} else {
			back.OnDelete();
		}
	}
}
