/*
 * Builds a drop-down PopupWindow that lists instrument groups (Tranches) and reports taps through
 * an OnItemClickBack listener. Each row shows a musical name followed by a column of its group
 * names. The constructor inflates the content layout and attaches the inner ApplyGroupAdapter. It
 * then creates the popup at the anchor view's width. show() drops the popup below that anchor and
 * dismisss() closes it. setOnItemClickBack has to be called before any row is tapped, because the
 * click handlers call the listener directly.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Tranches;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class ApplyGroupPopu {
	public List<Tranches> getList() {
		return list;
	}

	public void setList(List<Tranches> list) {
		this.list = list;
	}

	public PopupWindow getPopu() {
		return popu;
	}

	public void setPopu(PopupWindow popu) {
		this.popu = popu;
	}

	/**
	 * The anchor view from the constructor: its width when the constructor runs fixes the popup
	 * width, and show() places the popup under it.
	 */
	private View view;
	private List<Tranches> list;
	private PopupWindow popu;

	public void setOnItemClickBack(OnItemClickBack listener) {
		this.listener = listener;
	}
	public void show(){
		if(popu != null) {
		    popu.showAsDropDown(view);
		}else{
			popu.dismiss();
		}
	}
	
	public void dismisss(){
		popu.dismiss();
	}
	
	private OnItemClickBack listener;

	/**
	 * OnClickType receives the musical name of a tapped row header; OnClick receives that musical
	 * name together with the tapped group string.
	 */
	public interface OnItemClickBack {
		public void OnClickType(String type);
		
		public void OnClick(String s, String s1);
	}

	@SuppressLint("NewApi")
	public ApplyGroupPopu(BaseActivity context, List<Tranches> list, View view) {
		this.view = view;
		View contentView = LayoutInflater
				.from(context)
				.inflate(R.layout.normal_popu_content, null);
		ListView popuList = (ListView) contentView
				.findViewById(R.id.normal_popu_content_lv);
		ApplyGroupAdapter adapter = new ApplyGroupAdapter(context, list,
				R.layout.adapter_apply_group);
		popuList.setAdapter(adapter);
		
		int ListHeight  = 0; 
		// Sums each row's measured height, with measure(0, 0) passing UNSPECIFIED for both
		// dimensions. The divider is added once per gap, so two 40px rows with a 1px divider give
		// 40 + 40 + 1 = 81.
		for(int i = 0; i < adapter.getCount(); i++){
			View item = adapter.getView(i, null, popuList);
			item.measure(0, 0);
			ListHeight+=item.getMeasuredHeight();
		}
		int height = ListHeight+popuList.getDividerHeight()*(popuList.getCount()-1);
		
		ViewGroup.LayoutParams params = popuList.getLayoutParams();
		popuList.setLayoutParams(params); 
		popu = new PopupWindow(contentView, view.getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);

		// With focusable on, a background drawable set and outside touches enabled, a tap outside
		// the popup or the back key closes it.
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setOutsideTouchable(true);
	}

	public class ApplyGroupAdapter extends Adapter<Tranches> {
		public ApplyGroupAdapter(BaseActivity activity, List<Tranches> list,
				int layout) {
			super(activity, list, layout);
		}

		@Override
		public void getview(ViewHolder vh, int position, final Tranches T) {
			LinearLayout group = (LinearLayout) vh
					.getView(R.id.adapter_apply_group);
			LinearLayout add_group = (LinearLayout) vh
					.getView(R.id.adapter_apply_group_ll);
			TextView name = (TextView) vh.getView(R.id.adapter_apply_groupname);
			name.setText(T.getMusical());
			group.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					listener.OnClickType(T.getMusical());
				}
			});
			
			// Clears the group views added in any earlier bind of this row view before adding one
			// TextView per group string, so groups never pile up.
			add_group.removeAllViews();
			for (final String s : T.getGroup()) {
				View view = mactivity.getLayoutInflater().inflate(
						R.layout.adapter_normal_popu, null, false);
				TextView tv = (TextView) view
						.findViewById(R.id.adapter_normal_popu_tv);
				tv.setGravity(Gravity.LEFT);
				tv.setText(s);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each handler captures its own final T and s, so a tap reports the
						// musical and group that this row actually drew.
						listener.OnClick(T.getMusical(), s);
					}
				});
				add_group.addView(view);
			}
		}
	}
}
