/*
 * Binds each row of the ac_video_choose layout to a ChooseVideooBoj. The base Adapter hands
 * getview a ViewHolder and the item, and getview shows a MediaStore thumbnail with the title, size
 * and duration.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ChooseVideooBoj;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class ChooseVideoAdapter extends Adapter<ChooseVideooBoj> {

	public ChooseVideoAdapter(BaseActivity activity, List<ChooseVideooBoj> list) {
		super(activity, list, R.layout.ac_video_choose);
	}

	@Override
	public void getview(ViewHolder vh, int position, ChooseVideooBoj T) {
		ImageView iv = (ImageView) vh.getView(R.id.iv_vote_head);
		TextView tv_name = (TextView) vh.getView(R.id.tv_video_name);
		TextView tv_time = (TextView) vh.getView(R.id.tv_video_time);
		TextView tv_num = (TextView) vh.getView(R.id.tv_video_num);
		/*获取视频的缩略图*/
		Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mactivity.getContentResolver(), T.getId(), MediaStore.Video.Thumbnails.MICRO_KIND, null);
		// The micro-size thumbnail is looked up by the item's media-store id each time the row is
		// bound, and MediaStore may return null, which leaves the image empty.
		iv.setImageBitmap(bitmap);
		tv_name.setText(T.getTitle());
		tv_num.setText(T.getSize());
		// Appending an empty string turns the duration into text before it is set.
		tv_time.setText(T.getDuration()+"");
	}

	

}
