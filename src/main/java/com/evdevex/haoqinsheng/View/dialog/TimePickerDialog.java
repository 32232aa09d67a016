package com.evdevex.haoqinsheng.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.wheel.ArrayWheelAdapter;
import com.evdevex.haoqinsheng.View.wheel.OnWheelChangedListener;
import com.evdevex.haoqinsheng.View.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择对话框，确定后回调 "yyyy-MM-dd"（showTime 为 true 时 "yyyy-MM-dd HH:mm"）
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {
	private boolean showTime;
	private TimePickerDismissCallback callback;
	private WheelView m_year, m_month, m_day, m_hour, m_min;
	private int startYear;

	public interface TimePickerDismissCallback {
		void finish(String date);
	}

	public TimePickerDialog(Context context, boolean showTime, TimePickerDismissCallback callback) {
		super(context, R.style.ActionSheetDialogStyle);
		this.showTime = showTime;
		this.callback = callback;
		setContentView(R.layout.time_picker);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		m_year = (WheelView) findViewById(R.id.year);
		m_month = (WheelView) findViewById(R.id.month);
		m_day = (WheelView) findViewById(R.id.day);
		m_hour = (WheelView) findViewById(R.id.hour);
		m_min = (WheelView) findViewById(R.id.min);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		Calendar now = Calendar.getInstance();
		m_month.setViewAdapter(new ArrayWheelAdapter(context, numbers(1, 12, "%02d月")));
		m_month.setCyclic(true);
		m_month.setCurrentItem(now.get(Calendar.MONTH));
		m_day.setCyclic(true);
		m_hour.setViewAdapter(new ArrayWheelAdapter(context, numbers(0, 23, "%02d时")));
		m_hour.setCyclic(true);
		m_hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		m_min.setViewAdapter(new ArrayWheelAdapter(context, numbers(0, 59, "%02d分")));
		m_min.setCyclic(true);
		m_min.setCurrentItem(now.get(Calendar.MINUTE));
		m_hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
		m_min.setVisibility(showTime ? View.VISIBLE : View.GONE);
		int year = now.get(Calendar.YEAR);
		setYear(year - 100, year + 10);
		m_year.setCurrentItem(year - startYear);
		updateDays();
		m_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);

		// 年、月变了，天数跟着变
		OnWheelChangedListener daysListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		m_year.addChangingListener(daysListener);
		m_month.addChangingListener(daysListener);
	}

	/**
	 * 可选的年份范围（含两端）；当前选的年份不在范围内时选最后一年
	 */
	public void setYear(int start, int end) {
		int selected = startYear + m_year.getCurrentItem();
		startYear = start;
		m_year.setViewAdapter(new ArrayWheelAdapter(getContext(), numbers(start, end, "%d年")));
		m_year.setCurrentItem(selected >= start && selected <= end ? selected - start : end - start);
		updateDays();
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(startYear + m_year.getCurrentItem(), m_month.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = Math.min(m_day.getCurrentItem(), days - 1);
		m_day.setViewAdapter(new ArrayWheelAdapter(getContext(), numbers(1, days, "%02d日")));
		m_day.setCurrentItem(day);
	}

	private static List<String> numbers(int from, int to, String format) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.format(Locale.CHINA, format, i));
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			String date = String.format(Locale.CHINA, "%04d-%02d-%02d", startYear + m_year.getCurrentItem(),
					m_month.getCurrentItem() + 1, m_day.getCurrentItem() + 1);
			if (showTime) {
				date += String.format(Locale.CHINA, " %02d:%02d", m_hour.getCurrentItem(), m_min.getCurrentItem());
			}
			if (callback != null) {
				callback.finish(date);
			}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
