/*
 * Binds a list of posts (Blogd) into feed rows and wires the actions on each row. getview fills
 * the author, time, city, reprint and count texts, then chooses a media area (a video cover or an
 * image grid) from the post's type code. The comment, reprint and collect buttons send form posts
 * through HttpSender with the static logged-in user's uid and token. On success they change the
 * Blogd in place, so later binds show the new counts and collect state.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.Url_entity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.View.dialog.ReplayDialog;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends Adapter<Blogd> {

	/**
	 * Size handed to each ImageAdapter for the image grid: a quarter of getScreenSize(activity, 1)
	 * minus 15, e.g. 1080 gives 1080/4 - 15 = 255.
	 */
	private int wh;
	String toast = "";

	public CommentAdapter(BaseActivity activity, List<Blogd> list, int layout) {
		super(activity, list, layout);
		wh = (AndroidUtil.getScreenSize(activity, 1) / 4) - 15;
		Log.i("info", "--000----==" + wh + "=====111=====" + AndroidUtil.getScreenSize(activity, 1));
	}

	@Override
	public void getview(final ViewHolder vh, int position, final Blogd T) {
	
		TextView m_name = (TextView) vh.getView(R.id.adapter_comments_name);
		final RoundImageView m_head = (RoundImageView) vh.getView(R.id.adapter_comments_head);
		LinearLayout m_up = (LinearLayout) vh.getView(R.id.adapter_comments_up);
		LinearLayout linear_share=(LinearLayout) vh.getView(R.id.adapter_comments_share);
		TextView m_time = (TextView) vh.getView(R.id.adapter_comments_time);
		TextView m_city = (TextView) vh.getView(R.id.adapter_comments_city);
		TextView m_content = (TextView) vh.getView(R.id.adapter_comments_content);
		TextView m_title = (TextView) vh.getView(R.id.adapter_comments_title);
		TextView m_zhuanfa = (TextView) vh.getView(R.id.adapter_comments_zhuanfa);
		//收藏
		final ImageView sc_icon=(ImageView) vh.getView(R.id.adapter_comments_sc_icon);
		// A collect value of "1" marks the post as collected; null or any other value shows the
		// plain star.
		if(T.getCollect()!=null&&(T.getCollect()).equals("1")){
			sc_icon.setImageResource(R.drawable.icon_scon);
		}else{
			sc_icon.setImageResource(R.drawable.icon_stars);
		}
		//分享
		linear_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mactivity.showShare();
			}
		});
		vh.getView(R.id.adapter_comment_click).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mactivity, PlazaMusicDetailsActivity.class);
				// A reprint id of "0" means the post is an original, so its own id is opened;
				// otherwise the reprinted original is opened, e.g. reprintId "57" opens post 57.
				intent.putExtra("id", "0".equals(T.getReprintId()) ? T.getId() : T.getReprintId());
				intent.putExtra("type", T.getType());
				mactivity.startActivity(intent);
			}
		});
		final TextView m_commnum = (TextView) vh.getView(R.id.adapter_comments_commnum);
		final TextView m_reprnum = (TextView) vh.getView(R.id.adapter_comments_reprnum);
		final ImageView m_videopic = (ImageView) vh.getView(R.id.adapter_comments_videopic);
		LinearLayout m_co = (LinearLayout) vh.getView(R.id.adapter_comments_co);
		LinearLayout m_zf = (LinearLayout) vh.getView(R.id.adapter_comments_zf);
		LinearLayout m_sc = (LinearLayout) vh.getView(R.id.adapter_comments_sc);
		RelativeLayout m_videopics = (RelativeLayout) vh.getView(R.id.adapter_comments_videopic_vi);
		GridViewInScorllView m_gv = (GridViewInScorllView) vh.getView(R.id.adapter_comments_gv);
		
		m_head.setTag(T.getPhoto());
		String tag = (String) m_head.getTag();
		// The tag is the photo URL just set, so the load runs only when the post has a non-null
		// photo.
		if (m_head.getTag() != null && tag.equals(T.getPhoto())) {
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), m_head);
		}

		m_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getCtime()));
		m_city.setText(T.getCity());
		m_title.setText(T.getDescr());
		
		// For a reprint, m_content is reused for the "reprinted from" line; type "6" below
		// overwrites it with the post's own text.
		if (!T.getReprintId().equals("0")) {
			m_zhuanfa.setText(T.getReprintContent());
			m_content.setText("转发自：" + T.getReprintUname());
			m_zhuanfa.setVisibility(View.VISIBLE);
			m_content.setVisibility(View.VISIBLE);
		} else {
			m_zhuanfa.setVisibility(View.GONE);
			m_content.setVisibility(View.GONE);
		}
		m_name.setText(T.getName());
		// The Blogd is stored on the count view so that network callbacks can tell whether this
		// recycled row still shows the same post.
		m_commnum.setTag(T);
		// An empty count string is shown as "0".
		if (T.getCommnum().equals("")) {
			m_commnum.setText("0");
		} else {
			m_commnum.setText(T.getCommnum());
		}
		if (T.getReprnum().equals("")) {
			m_reprnum.setText("0");
		} else {
			m_reprnum.setText(T.getReprnum());
		}
		String type = T.getType();
		// Types "2", "4" and "5" hide both media areas, "1" shows the video cover, "3" shows the
		// image grid and "6" shows the text body; any other type changes neither area's
		// visibility.
		if (type.equals("2")) {
			m_videopics.setVisibility(View.GONE);
			m_gv.setVisibility(View.GONE);
		} else if (type.equals("1")) {// 视频
			m_gv.setVisibility(View.GONE);
			m_videopics.setVisibility(View.VISIBLE);
			if (T.getVideopic() != null) {
				ImageLoaderUtil.getInstance().setImagebyurl(T.getVideopic(), m_videopic);
			}
		} else if (type.equals("5")) {
			m_videopics.setVisibility(View.GONE);
			m_gv.setVisibility(View.GONE);
		} else if (type.equals("3")) {// 图片
			m_gv.setVisibility(View.VISIBLE);
			m_videopics.setVisibility(View.GONE);
			// The thumbnail list and full-size URL list are filled in step, so index i of each
			// refers to the same picture.
			List<Url_entity> url_list = T.getPic();
			List<String> finallist = new ArrayList<String>();
			List<String> biglist = new ArrayList<String>();
			for (Url_entity u : url_list) {
				finallist.add(u.getThumb());
				biglist.add(u.getUrl());
			}
			System.out.println("照片-----------");
			// A new ImageAdapter is built on every bind, with cells sized by wh and the full-size
			// URLs supplied alongside the thumbnails.
			ImageAdapter adapter = new ImageAdapter(mactivity,finallist, wh,biglist);
			m_gv.setAdapter(adapter);
		} else if (type.equals("4")) {
			m_gv.setVisibility(View.GONE);
			m_videopics.setVisibility(View.GONE);
		} else if (type.equals("6")) {// 文字
			m_content.setText(T.getContent());
			m_content.setVisibility(View.VISIBLE);
			m_videopics.setVisibility(View.GONE);
			m_gv.setVisibility(View.GONE);
		}
		
		// The author area opens that author's profile by uid.
		m_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mactivity, HipsterDetialActivity.class);
				intent.putExtra("id", T.getUid());
				mactivity.startActivity(intent);
			}
		});
		/*评论*/
		m_co.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final ReplayDialog dialog = new ReplayDialog(mactivity);
				dialog.setListener(new ReplayDialog.OnReplayListener() {

					@Override
					public void OnReplay(String comment) {
						// Comment request: the logged-in user's uid and token, the post id as cid,
						// type "blog" and the entered text.
						Map<String, String> map = new HashMap<String, String>();
						map.put("uid", BaseActivity.user.getUid());
						map.put("token", BaseActivity.user.getToken());
						map.put("cid", T.getId());
						map.put("type", "blog");
						map.put("content", comment);
						HttpSender sender = new HttpSender("http://www.musicapp.example/app/competition/comment", "评论", map,
								new MyOnHttpResListener() {

									@Override
									public void doSuccess(String data, String name, String info, int status) {
										mactivity.toast("评论成功！");
										dialog.cancel();
										// The count is increased locally, an empty string counting
										// as 0, e.g. "" becomes "1" and "4" becomes "5".
										String c = T.getCommnum();
										int p = ("".equals(c) ? 0 : Integer.parseInt(c)) + 1;
										T.setCommnum(p + "");
										// The count view is updated only if it is still bound to
										// this post; a recycled row now showing another post keeps
										// its text, although the Blogd itself is already updated.
										if (m_commnum.getTag() == T) {
											m_commnum.setText(p + "");
										}
									}
								});
						sender.setContext(mactivity);
						sender.send();
					}
				});
				dialog.show();
			}
		});
		/*转发*/
		m_zf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final ReplayDialog dialog = new ReplayDialog(mactivity);
				dialog.setSendText("转发");
				dialog.setText("转发...");
				dialog.setListener(new ReplayDialog.OnReplayListener() {

					@Override
					public void OnReplay(String comment) {
						// Reprint request: the logged-in user's uid and token, the post id and the
						// entered text.
						Map<String, String> map = new HashMap<String, String>();
						map.put("uid", BaseActivity.user.getUid());
						map.put("token", BaseActivity.user.getToken());
						map.put("id", T.getId());
						map.put("content", comment);
						HttpSender sender = new HttpSender("http://www.musicapp.example/app/blog/transmit", "转发", map,
								new MyOnHttpResListener() {

									@Override
									public void doSuccess(String data, String name, String info, int status) {
										dialog.cancel();
										mactivity.toast("转发成功！");
										String c = T.getReprnum();
										int p = ("".equals(c) ? 0 : Integer.parseInt(c)) + 1;
										T.setReprnum(p + "");
										// The tag on m_commnum identifies the post for the whole
										// row, so it guards the reprint count view too.
										if (m_commnum.getTag() == T) {
											m_reprnum.setText(p + "");
										}
									}
								});
						sender.setContext(mactivity);
						sender.send();
					}
				});
				dialog.show();
			}
		});
   
		/*收藏(取消)*/
		m_sc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url;
				final String msg;
				// A post already collected ("1") calls the uncollect endpoint; any other state
				// calls collect.
				if ("1".equals(T.getCollect())) {
					url = "http://www.musicapp.example/app/blog/uncollect";
					msg = "取消成功！";
				} else {
					url = "http://www.musicapp.example/app/blog/collect";
					msg = "收藏成功！";
				}
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("uid", BaseActivity.user.getUid());
				map1.put("token", BaseActivity.user.getToken());
				map1.put("id", T.getId());

				HttpSender sender1 = new HttpSender(url, "收藏(取消)", map1, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info, int status) {
						mactivity.toast(msg);
						// The new collect state is derived from which message was chosen: "0"
						// after uncollecting, "1" after collecting.
						T.setCollect(msg.equals("取消成功！") ? "0" : "1");
						if(T.getCollect()!=null&&(T.getCollect()).equals("1")){
							sc_icon.setImageResource(R.drawable.icon_scon);
						}else{
							sc_icon.setImageResource(R.drawable.icon_stars);
						}
					
					}
				});
				sender1.setContext(mactivity);
				sender1.send();
			}
		});
		
	}

}
