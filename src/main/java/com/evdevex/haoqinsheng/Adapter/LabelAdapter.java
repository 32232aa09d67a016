/*
 * Shows each getLabel item as a CheckBox titled with getTitle(). The checked state is stored back
 * into the item, so ticks survive row reuse and getList() returns the user's choices.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getLabel;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class LabelAdapter extends Adapter<getLabel> {
	@Override
	public List<getLabel> getList() {
		return mlist;
	}

	public LabelAdapter(BaseActivity mactivity, List<getLabel> mlist) {
		super(mactivity, mlist, R.layout.adapter_label);
	}

	@Override
	public void getview(ViewHolder vh, final int position, getLabel T) {

		CheckBox checkbox = (CheckBox) vh
				.getView(R.id.adapter_label_checkbox);
		checkbox.setText(T.getTitle());
		// Clearing the listener first stops setChecked from firing a reused view's old listener.
		// That listener would write this state into the item at the old position.
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(T.isIscheck());
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mlist.get(position).setIscheck(true);
				} else {
					mlist.get(position).setIscheck(false);
				}
			}
		});
	}
}
