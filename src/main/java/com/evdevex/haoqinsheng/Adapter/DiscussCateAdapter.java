/*
 * Shows each category name (IdAndName) on a coloured background, and the colours repeat every four
 * rows.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class DiscussCateAdapter extends Adapter<IdAndName> {

	/**
	 * Colour resources applied in turn by row position.
	 */
	private int[] colors = new int[] { R.color.discuss_first,
			R.color.discuss_second, R.color.discuss_third, R.color.discuss_fourth };

	public DiscussCateAdapter(BaseActivity activity, List<IdAndName> list) {
		super(activity, list, R.layout.adapter_discuss_cate);
	}

	@Override
	public void getview(ViewHolder vh, int position, IdAndName T) {

		TextView name = (TextView) vh.getView(R.id.adapter_discuss_cate_tv);

		// position % 4 picks the colour, e.g. position 5 uses the second colour and position 8 the
		// first.
		name.setBackgroundDrawable(this.mactivity.getResources().getDrawable(
				colors[position % 4]));
		name.setText(T.getName());

	}
}
