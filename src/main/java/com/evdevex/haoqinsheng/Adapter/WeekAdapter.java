/*
 * Shows a fixed list of eight day entries, a header row followed by the seven weekdays, as
 * checkboxes, and writes each checkbox's state to the select flag of the matching entry.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.WeekEntity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

import net.tsz.afinal.core.Arrays;

public class WeekAdapter extends Adapter<WeekEntity> {
	private WeekEntity[] lists = {new WeekEntity("上课时间"),new WeekEntity("周一"),new WeekEntity("周二"),new WeekEntity("周三"),new WeekEntity("周四"),new WeekEntity("周五"),new WeekEntity("周六"),new WeekEntity("周日")};	
	public WeekAdapter(BaseActivity activity, List<WeekEntity> list) {
		super(activity, list, R.layout.adapter_week);
		// The list passed to the constructor is replaced, so the rows always show the eight
		// entries of lists, and selections are stored on them.
		mlist =Arrays.asList(lists);
	}

	@Override
	public void getview(ViewHolder vh, int position, WeekEntity T) {
		CheckBox checkbox_monday = (CheckBox) vh.getView(R.id.checkbox_monday);
		// Row 0 is the header; a transparent button drawable hides its box so only the text shows.
		if (position==0) {
			checkbox_monday.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		checkbox_monday.setText(T.getName());
		// The listener is cleared before setChecked so that restoring this row's state does not
		// fire a listener from an earlier binding of the view and overwrite that entry's flag.
		checkbox_monday.setOnCheckedChangeListener(null);
		if (T.isSelect()) {
			checkbox_monday.setChecked(true);
		}else {
			checkbox_monday.setChecked(false);
		}
		checkbox_monday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mlist.get(position).setSelect(isChecked);
			}
		});
	}
}
