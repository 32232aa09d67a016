/*
 * Serves several collection screens with one adapter. The type given to the constructor picks
 * which view ids getview looks up and fills. The caller-supplied layout must contain those ids.
 * Type 1 binds a video cover, title, author with cname and comment count. Type 2 binds a title and
 * time, type 3 the first picture, title, description and date, type 4 a round photo, title and
 * time, and type 6 a title only. setList swaps in a copy of new data and redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class CenterCollectvideoAdapter extends Adapter<Blogd> {

	/**
	 * Selects the binding in getview: 1, 2, 3, 4 or 6; any other value leaves the row untouched.
	 */
	private int type;

	public CenterCollectvideoAdapter(BaseActivity activity, List<Blogd> list,int layout,int type) {
		super(activity, list, layout);
		this.type = type;
	}

	@Override
	public void getview(ViewHolder vh,int position, Blogd T) {
		switch (type) {
		case 1:
			ImageView pic = (ImageView) vh.getView(R.id.adapter_collect_video_pic);
			pic.setTag(T.getVideopic());
			TextView title1 = (TextView) vh.getView(R.id.adapter_collect_video_title);
			TextView name = (TextView) vh.getView(R.id.adapter_collect_video_name);
			TextView view = (TextView) vh.getView(R.id.adapter_collect_video_play);
			TextView comment = (TextView) vh.getView(R.id.adapter_collect_video_comment);
			String tag = (String) pic.getTag();
			if(tag!=null&&tag.equals(T.getVideopic())){
			ImageLoaderUtil.getInstance().setImagebyurl(T.getVideopic(), pic);
			}
			title1.setText(T.getTitle());
			name.setText(T.getName()+"("+T.getCname()+")");
			comment.setText(T.getCommnum());
			break;
		case 2:
			TextView title2 = (TextView) vh.getView(R.id.adapter_collect_music_title);
			TextView time = (TextView) vh.getView(R.id.adapter_collect_music_time);
			title2.setText(T.getTitle());
			// Types 2 and 4 format ctime with "yyyy-MM-dd HH:mm", while type 3 uses DateUtil's own
			// default format.
			time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getCtime()));
			break;
		case 3:
			ImageView pic3 = (ImageView) vh.getView(R.id.image_centerphoto_pic);
			TextView title3 = (TextView) vh.getView(R.id.text_centerphoto_title);
			TextView content = (TextView) vh.getView(R.id.text_centerphoto_content);
			TextView date = (TextView) vh.getView(R.id.text_centerphoto_data);
			// With no pictures an empty URL is passed to the loader instead of indexing into the
			// empty list; otherwise the first picture's URL is used.
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPic().size() > 0 ? T.getPic().get(0).getUrl() : "",
					pic3);
			title3.setText(T.getTitle());
			content.setText(T.getDescr());
			date.setText(DateUtil.dateToString(T.getCtime()));
			break;
		case 4:
			RoundImageView img = (RoundImageView) vh.getView(R.id.image_centermycollect_blogpic);
			TextView title = (TextView) vh.getView(R.id.title_centermycollect_blogpiz);
			TextView time1 = (TextView) vh.getView(R.id.time_centermycollect_blogpic);
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), img);
			title.setText(T.getTitle());
			time1.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getCtime()));
			break;
		case 6:
			TextView name6 = (TextView) vh.getView(R.id.tv_company_name);
			name6.setText(T.getTitle());
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	public void setList(List<Blogd> finallist) {
		// The cast requires the argument to be an ArrayList, or a ClassCastException is thrown.
		// clone makes a shallow copy: later adds or removes on the caller's list don't change the
		// rows, but the Blogd objects are shared.
		this.mlist = (List<Blogd>) ((ArrayList<Blogd>) finallist).clone();
		this.notifyDataSetChanged();
	}
}
