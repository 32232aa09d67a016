/*
 * Shows each nested reply as one plain-text line: replier name, 回复, the replied-to name, a colon
 * and the content, with no color or escaping.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Recomment;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class RecommentAdapter extends Adapter<Recomment> {

	public RecommentAdapter(BaseActivity context, List<Recomment> list) {
		super(context, list, R.layout.adapter_recomment);
	}

	@Override
	public void getview(ViewHolder vh, int position, Recomment t) {
		TextView first = (TextView) vh.getView(R.id.adapter_recomment_first);
		first.setText(t.getUname()+" 回复 "+t.getRuname()+":"+t.getContent());
	}
}
