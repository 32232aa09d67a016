/*
 * Shows activity videos as rows in the adapter_activity_video layout. Each row has a cover picture
 * sized to the screen and loaded from the item's picture URL, plus a numbered caption.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ActivityVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class ActivityVideoAdapter extends Adapter<ActivityVideo>{

	public ActivityVideoAdapter(BaseActivity activity, List<ActivityVideo> list) {
		super(activity, list, R.layout.adapter_activity_video);
	}

	@Override
	public void getview(ViewHolder vh, int position, ActivityVideo T) {
		ImageView pic = (ImageView) vh.getView(R.id.adapter_act_video_pic);
		TextView name = (TextView) vh.getView(R.id.adapter_act_video_name);
		// The cast needs the picture's parent in the row layout to be a LinearLayout; otherwise it
		// throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pic.getLayoutParams();
		params.width = AndroidUtil.getScreenSize(mactivity, 1)-15;
		// The fixed 120 dp height is turned into pixels for the current screen density.
		params.height = AndroidUtil.dip2px(mactivity, 120.0F);
		pic.setLayoutParams(params);
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), pic);
		// Captions count from one, so position 0 reads 活动视频1 and position 4 reads 活动视频5.
		name.setText("活动视频"+(position+1));
	}

}
