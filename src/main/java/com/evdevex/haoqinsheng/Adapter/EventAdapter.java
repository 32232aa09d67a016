/*
 * Binds Competition items into a two-column event card. getview sizes the picture from the screen
 * value, loads it by URL and shows the title with a start date and venue line.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class EventAdapter extends Adapter<Competition> {

	public EventAdapter(BaseActivity activity, List<Competition> list, int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Competition T) {
		ImageView pic = (ImageView) vh.getView(R.id.adapter_event_pic);
		pic.setTag(T.getPic());

		TextView title = (TextView) vh.getView(R.id.adapter_event_title);
		TextView discr = (TextView) vh.getView(R.id.adapter_event_descr);

		LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) pic.getLayoutParams();
		// The width is half of the screen value minus 20, and the height keeps a 29:40 ratio. For
		// 740: (740-20)/2 = 360 wide, then 360*40/29 = 496 high by integer division.
		parmas.width = (AndroidUtil.getScreenSize(mactivity, 1) - 20) / 2;
		parmas.height = (AndroidUtil.getScreenSize(mactivity, 1) - 20) / 2 * 40 / 29;
		pic.setLayoutParams(parmas);

		if (pic.getTag() != null && pic.getTag().equals(T.getPic())) {
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), pic);
		}
		title.setText(T.getTitle());
		// btime is preferred for the date; when it is null, begin_time is used instead.
		if(T.getBtime()!=null){
			discr.setText(DateUtil.dateToString(T.getBtime())+" "+T.getVenue());
		}else{
			discr.setText(DateUtil.dateToString(T.getBegin_time())+" "+T.getVenue());
		}
		
	}

}
