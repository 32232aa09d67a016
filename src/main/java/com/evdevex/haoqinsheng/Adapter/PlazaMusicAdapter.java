/*
 * Renders one comment per row with avatar, name, time and text, plus an inflated line for each
 * nested reply, and lets the user answer either the comment or one of its replies through a
 * ReplayDialog. Both reply paths send the same comment request, with cid taken from the
 * constructor, sid from the row's comment and type "blog". Replying to a nested reply also adds
 * that reply's uid as ruid. On success the hosting activity, which must be a
 * PlazaMusicDetailsActivity, is told to update and the dialog is closed.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.View.dialog.ReplayDialog;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlazaMusicAdapter extends Adapter<CommentList> {

	/**
	 * Sent as cid with every reply from this adapter and fixed for its lifetime.
	 */
	private String id;

	public PlazaMusicAdapter(BaseActivity context, List<CommentList> list,
							 String id) {
		super(context, list, R.layout.adapter_palza_music);
		this.id = id;
	}

	@Override
	public void getview(ViewHolder vh, final int position, final CommentList T) {
		RoundImageView mPic = (RoundImageView) vh.getView(R.id.adapter_video_details_pic);
		TextView name = (TextView) vh.getView(R.id.adapter_video_details_name);
		TextView time = (TextView) vh.getView(R.id.adapter_video_details_time);
		TextView content = (TextView) vh.getView(R.id.adapter_video_details_content);
		TextView replay = (TextView) vh.getView(R.id.adapter_video_details_replay);
		replay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new dialog is created for each tap; it is final so the success callback can
				// cancel that same instance.
				final ReplayDialog dialog = new ReplayDialog(mactivity);
				dialog.setListener(new ReplayDialog.OnReplayListener() {

					@Override
					public void OnReplay(String content) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("uid", BaseActivity.user.getUid());
						map.put("token", BaseActivity.user.getToken());
						map.put("cid", id);
						map.put("sid", T.getId());
						map.put("type", "blog");
						map.put("content", content);
						HttpSender sender = new HttpSender("http://www.appserver.example/app/competition/comment",
								"回复", map,
								new MyOnHttpResListener() {

									@Override
									public void doSuccess(String result,
														  String method, String info, int status) {
										Toast.makeText(mactivity, "回复成功",
												Toast.LENGTH_SHORT).show();
										// The cast requires the adapter to be built with a
										// PlazaMusicDetailsActivity, and the refresh is left to
										// that activity rather than done by editing the list here.
										PlazaMusicDetailsActivity detailsActivity = (PlazaMusicDetailsActivity) mactivity;
										detailsActivity.update();
										dialog.cancel();
									}
								});
						sender.setContext(mactivity);
						sender.send();
					}
				});
				dialog.show();
				// The hint is set after show() and addresses the comment's author by name.
				dialog.setContentHint("回复" + T.getUname() + ":");

			}
		});

		LinearLayout add_ll = (LinearLayout) vh.getView(R.id.adapter_video_details_add);

		if (T != null) {
			ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(), mPic);

			name.setText(T.getUname());

			content.setText(T.getContent());

			time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm",
					T.getCreatetime()));

			// The container may already hold reply views from an earlier bind; without clearing
			// it, those would stay and the new replies would be added after them.
			add_ll.removeAllViews();

			for (int i = 0; i < T.getRecomment().size(); i++) {

				System.out.println(i + "=================" + T.getRecomment().get(i).getContent());

				// Each nested reply gets its own view, inflated without a parent and appended to
				// add_ll at the end of the loop.
				View view = LayoutInflater.from(mactivity).inflate(
						R.layout.adapter_recomment, null);
				TextView first = (TextView) view
						.findViewById(R.id.adapter_recomment_first);

				first.setText(getReplyString(T.getRecomment().get(i).getUname(),
						T.getRecomment().get(i).getRuname(), T.getRecomment()
								.get(i).getContent()));

				// Copies the loop index into a final local so the click handler can still reach
				// the reply at that index when it runs later.
				final int j = i;
				first.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final ReplayDialog dialog = new ReplayDialog(mactivity);
						dialog.setListener(new ReplayDialog.OnReplayListener() {

							@Override
							public void OnReplay(String content) {

								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", BaseActivity.user.getUid());
								map.put("token", BaseActivity.user.getToken());
								map.put("cid", id);
								map.put("sid", T.getId());
								// ruid names the author of the nested reply, and this is the only
								// field that separates this request from the comment-level reply
								// above.
								map.put("ruid", T.getRecomment().get(j).getUid());
								map.put("type", "blog");
								map.put("content", content);
								HttpSender sender = new HttpSender("http://www.appserver.example/app/competition/comment",
										"回复第三级", map,
										new MyOnHttpResListener() {
											@Override
											public void doSuccess(String result,
																  String method, String info, int status) {
												// Unlike the comment-level reply, this path shows no
												// toast and only refreshes the activity and closes
												// the dialog.
												PlazaMusicDetailsActivity detailsActivity = (PlazaMusicDetailsActivity) mactivity;
												detailsActivity.update();
												dialog.cancel();
											}
										});
								sender.setContext(mactivity);
								sender.send();
							}
						});
						dialog.show();
						dialog.setContentHint("回复" + T.getRecomment().get(j).getUname() + ":");

					}
				});

				add_ll.addView(view);

			}

		}

	}

	// 指定格式
	public Spanned getReplyString(String person1, String person2,
								  String content) {
		// 转义后拼接，避免名字或内容中的标记被解析
		String body = "<font color='#68B2E7'>" + TextUtils.htmlEncode(person1)
				+ "</font><font color='#616161'>回复</font><font color='#68B2E7'>"
				+ TextUtils.htmlEncode(person2) + "</font><font color='#616161'>"
				+ TextUtils.htmlEncode(content) + "</font>";
		// Example: for person1 "A", person2 "B" and content "hi", the result shows A in blue, the
		// grey word 回复, B in blue and hi in grey, all as one Spanned.
		return Html.fromHtml(body);
	}
}
