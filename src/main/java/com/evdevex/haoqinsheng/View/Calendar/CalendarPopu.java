/*
 * Shows a month grid in a popup for picking a day. month always holds the 1st of the shown month;
 * the arrow buttons move it by one month, and showMonth relabels the header and redraws the grid.
 * The grid always has 42 cells. DayAdapter shifts day 1 by the weekday it falls on, so cells
 * before it and after the month's last day stay blank and ignore taps. Tapping a real day stores
 * it as selected, highlights it and passes its "yyyy-MM-dd" string to the callback, while "确定"
 * only closes the popup.
 */
package com.evdevex.haoqinsheng.View.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选日期的下拉日历：点某一天就回调 "yyyy-MM-dd"（是否关闭由回调决定），点“确定”关闭。
 * noTimes 里的日期（以 "yyyy-MM-dd" 开头）显示为灰色划线，仍可点，由回调判断。
 */
public class CalendarPopu extends PopupWindow {
	private Context context;
	private List<String> noTimes;
	private ClickDateBack click;
	/**
	 * Pinned to day 1 in the constructor. That way DAY_OF_WEEK gives the weekday of the 1st, and
	 * adding a month never spills into the following month, as adding one to the 31st could.
	 */
	private Calendar month = Calendar.getInstance();
	/**
	 * Full date string of the picked day rather than a day number, so the highlight only appears
	 * in the month it belongs to.
	 */
	private String selected;
	private TextView m_month;
	private DayAdapter adapter = new DayAdapter();

	public interface ClickDateBack {
		void back(String date);
	}

	/**
	 * @param parent  调用者用来对齐的View，显示由调用者 showAsDropDown 决定
	 * @param noTimes 不可选的日期，可为null
	 */
	public CalendarPopu(Context context, View parent, List<String> noTimes) {
		super(LayoutInflater.from(context).inflate(R.layout.popupwindow_calendar, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		// A null list is replaced with an empty one so isNoTime can loop over it without a check.
		this.noTimes = noTimes == null ? new ArrayList<String>() : noTimes;
		month.set(Calendar.DAY_OF_MONTH, 1);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));

		View view = getContentView();
		m_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
		GridView grid = (GridView) view.findViewById(R.id.popupwindow_calendar);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Turns a cell back into a day of the month. If the 1st is a Wednesday the offset
				// is 3, so position 3 is day 1 and positions 0 to 2 give 0 or less.
				int day = position - adapter.firstOffset() + 1;
				// Blank cells before the 1st or after the last day do nothing when tapped.
				if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					return;
				}
				selected = format(day);
				adapter.notifyDataSetChanged();
				if (click != null) {
					click.back(selected);
				}
			}
		});
		view.findViewById(R.id.popupwindow_calendar_last_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DAY_OF_MONTH stays 1, and Calendar rolls the year, so going back from January
				// shows December of the year before.
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		view.findViewById(R.id.popupwindow_calendar_next_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		view.findViewById(R.id.popupwindow_calendar_bt_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		showMonth();
	}

	public void setClick(ClickDateBack click) {
		this.click = click;
	}

	private void showMonth() {
		// MONTH counts from 0, hence the +1; month index 2 prints as "03月".
		m_month.setText(String.format(Locale.CHINA, "%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
		adapter.notifyDataSetChanged();
	}

	private String format(int day) {
		// Zero-padded, so day 5 of month index 0 gives a string ending "-01-05".
		return String.format(Locale.CHINA, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
	}

	// noTimes 里的串可能带时分秒，按日期开头比较
	private boolean isNoTime(String date) {
		for (String t : noTimes) {
			// Matching on the start lets an entry carry a time after the date, such as the date
			// followed by " 10:00".
			if (t != null && t.startsWith(date)) {
				return true;
			}
		}
		return false;
	}

	// 一个月的格子：前面空出1号之前的星期，共 6 行 7 列
	private class DayAdapter extends BaseAdapter {
		int firstOffset() {
			// Calendar.SUNDAY is 1, so Sunday gives 0 and Saturday gives 6; the first column is
			// Sunday.
			return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		@Override
		public int getCount() {
			// Six rows of seven cells fit any month: at most 6 leading blanks plus 31 days is 37
			// cells.
			return 42;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every cell is a plain TextView built below, so a recycled view can always be cast.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (40 * context.getResources().getDisplayMetrics().density)));
			}
			int day = position - firstOffset() + 1;
			// Recycled views keep their earlier styling, so strike-through and background are
			// reset on every call.
			tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			tv.setBackgroundColor(Color.TRANSPARENT);
			if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				tv.setText("");
				return tv;
			}
			String date = format(day);
			tv.setText(String.valueOf(day));
			// The selected state is checked first, so a picked date that is also in noTimes still
			// shows highlighted.
			if (date.equals(selected)) {
				tv.setBackgroundColor(context.getResources().getColor(R.color.app_color_yellow));
				tv.setTextColor(Color.WHITE);
			} else if (isNoTime(date)) {
				tv.setTextColor(context.getResources().getColor(R.color.button_gray));
				tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				tv.setTextColor(context.getResources().getColor(R.color.app_color_black));
			}
			return tv;
		}
	}
}
