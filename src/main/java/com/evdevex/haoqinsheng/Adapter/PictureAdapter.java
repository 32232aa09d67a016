package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.ImageActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :图片
 */
public class PictureAdapter extends Adapter<String> {

	/**
	 * Optional; while it is null, deleting a local picture only removes it from the list and
	 * nothing is notified.
	 */
	private OnDelItemClick listener;

	public interface OnDelItemClick {
		public void Del(String path);
	}

	public void setOnDelItemClick(OnDelItemClick listener) {
		this.listener = listener;
	}

	private List<File> files;

	public PictureAdapter(BaseActivity context, List<String> list,
			List<File> files) {
		super(context, list, R.layout.picture_list_item);
		this.files = files;
	}

	@Override
	public void getview(ViewHolder vh, final int position, final String T) {
		ImageView imageView = (ImageView) vh.getView(R.id.imageView);
		String path = T;
		if (path.contains("/storage") && !path.contains("file://")) {
			path = "file://" + T;
			ImageLoaderUtil.getInstance().setImage(path, imageView);
		} else {
			ImageLoaderUtil.getInstance().setImagebyurl(path, imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//点击查看大图
				Intent intent = new Intent(PictureAdapter.this.mactivity, ImageActivity.class);
				// Passes the full list and the tapped index so the viewer can start at that
				// picture; the list given to the constructor must be an ArrayList for this cast to
				// succeed.
				intent.putStringArrayListExtra("images", (ArrayList<String>) mlist);
				intent.putExtra("position", position);
				PictureAdapter.this.mactivity.startActivity(intent);
			}
		});
		ImageView close = (ImageView) vh.getView(R.id.item_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the same local test as the image loader, but on the unprefixed path, so the
				// listener receives the path exactly as it is stored in the list.
				if (T.contains("/storage") && !T.contains("file://")) {
					mlist.remove(position);
					notifyDataSetChanged();
					if (listener != null) {
						listener.Del(T);
					}
				} else {// 调接口删除
					delPic(T, position);
				}
			}
		});
	}

	/**
	 * Posts uid, token and the path; the position argument is not used for removal, because
	 * doSuccess removes the first list entry equal to the path and then redraws.
	 */
	private void delPic(final String path, final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		map.put("path", path);
		HttpSender sender = new HttpSender("http://www.appserver.example/app/info/delpic", "删除图片",
				map, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String result, String method,
										  String info, int status) {
						mlist.remove(path);
						notifyDataSetChanged();
					}
				});
		sender.setContext(mactivity);
		sender.send(uurl.post);
	}
}
