/*
 * Shows notices as rows in a caller-chosen layout, each row giving the notice title and its
 * creation time.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Notice;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

/**
 * 活动详情的通知Adapter
 * */
public class ActivityDetailNoticeAdapter extends Adapter<Object>{

	public ActivityDetailNoticeAdapter(BaseActivity activity, List<Object> list, int itemlayout) {
		super(activity, list, itemlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {
		// Items are held as Object, so every item must be a Notice or this cast throws
		// ClassCastException; the time is printed as year-month-day and 24-hour hour:minute.
		Notice notice = (Notice) T;
		((TextView) vh.getView(R.id.adapter_event_notice_title)).setText(notice.getTitle());
		((TextView) vh.getView(R.id.adapter_event_notice_time)).setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", notice.getCreatetime()));
	}

}
