/*
 * Binds each notice row in the fixed adapter_event_notice layout to its title and a time formatted
 * to the second.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Notice;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

public class NoticeAdapter extends Adapter<Notice> {

	public NoticeAdapter(BaseActivity activity, List<Notice> list) {
		super(activity, list,R.layout.adapter_event_notice);
	}

	@Override
	public void getview(ViewHolder vh, int position, Notice T) {
		TextView m_title=(TextView) vh.getView(R.id.adapter_event_notice_title);
		TextView m_time=(TextView) vh.getView(R.id.adapter_event_notice_time);
		m_title.setText(T.getTitle());
		// Unlike the other lists, this pattern keeps seconds, so a time of 9:05:07 ends in
		// "09:05:07".
		m_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", T.getTime()));
	}

}
