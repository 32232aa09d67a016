/*
 * Shows Notice items in one of two row styles, chosen by a type code given at construction: 17
 * shows only the title, and 34 shows the title plus a formatted creation time.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Notice;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

public class EventNoticeAdapter extends Adapter<Notice> {

	/**
	 * Stays 0 when the three-argument constructor is used, and 0 falls to the default case, so
	 * rows are left as inflated.
	 */
	private int type;

	public EventNoticeAdapter(BaseActivity activity, List<Notice> list, int layout) {
		super(activity, list, layout);

	}

	public EventNoticeAdapter(BaseActivity activity, List<Notice> list, int layout, int type) {
		super(activity, list, layout);
		this.type = type;
	}

	@Override
	public void getview(ViewHolder vh, int position, Notice T) {

		// Only codes 17 and 34 bind any views; any other value leaves the row untouched.
		switch (type) {
		case 17:
			TextView title_info = (TextView) vh.getView(R.id.adapter_event_notice_title);
			title_info.setText(T.getTitle());
			break;
		case 34:
			TextView title = (TextView) vh.getView(R.id.adapter_event_notice_title);
			TextView time = (TextView) vh.getView(R.id.adapter_event_notice_time);
			title.setText(T.getTitle());
			time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", T.getCreatetime()));
			break;

		default:
			break;
		}
	}

}
