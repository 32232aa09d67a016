/*
 * Offers six kinds of post (video, music, photo, log, score, discussion) and opens the matching
 * posting screen for each. When set up, it fetches every category type from the server once. The
 * parsed AllCate then provides the category list for whichever kind is chosen. A tap made before
 * that fetch has succeeded only starts the request again and opens nothing.
 */
package com.evdevex.haoqinsheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AllCate;
import com.evdevex.haoqinsheng.PostMusicActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.PostPhotoActivity;
import com.evdevex.haoqinsheng.activity.PostRizhiActivity;
import com.evdevex.haoqinsheng.activity.PostShipinActivity;
import com.evdevex.haoqinsheng.activity.PostdiscussActivity;
import com.evdevex.haoqinsheng.activity.PostyuepuActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.Map;

public class PostFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	private RelativeLayout relayoutshipin, relayoutmusic, relayoutphoto,
			relayoutrizhi, relayoutyuepu, relayoutdiscuss;

	/**
	 * Null until a type request succeeds; onClick uses it as the gate for opening any posting
	 * screen.
	 */
	private AllCate mAllCate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_post, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init is run here rather than in onCreateView because it looks views up through
		// getView(), which returns the inflated view only after onCreateView has returned.
		init();

	}

	private void init() {

		initTitleIcon(view, "我要发帖", 0, 0, 0);
		initTitleText(view, "", "");
		initTitleColor(0);

		relayoutshipin = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_shipin);
		relayoutmusic = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_music);
		relayoutphoto = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_photo);
		relayoutrizhi = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_rizhi);
		relayoutyuepu = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_yuepu);
		relayoutdiscuss = (RelativeLayout) getView().findViewById(
				R.id.relayout_post_discuss);

		// The request is sent before listeners are attached, but nothing can open until its
		// response has set mAllCate.
		requestType();

		relayoutshipin.setOnClickListener(this);
		relayoutmusic.setOnClickListener(this);
		relayoutphoto.setOnClickListener(this);
		relayoutrizhi.setOnClickListener(this);
		relayoutyuepu.setOnClickListener(this);
		relayoutdiscuss.setOnClickListener(this);
	}

	/**
	 * Sends uid and token with HttpSender using uurl.get and handles only the success callback, so
	 * a failed request leaves mAllCate unchanged.
	 */
	private void requestType() {
		Map<String, Object> requestParameterMap = new HashMap<String, Object>();
		requestParameterMap.put("uid", getUserId());
		requestParameterMap.put("token", getToken());

		HttpSender s = new HttpSender("http://www.music-app.example/app/blog/gettypes", "音乐广场---所有类型分类",
				requestParameterMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {

						AllCate mAllCate_temp = gsonUtil.getInstance().json2Bean(data,
								AllCate.class);
						// The field is only written once parsing has finished, so clicks see
						// either the old value or the complete new one.
						mAllCate = mAllCate_temp;
					}
				});
		s.setContext(activity);
		s.send(uurl.get);
	}

	/**
	 * The parameter named activity shadows the inherited field, so this.activity is used as the
	 * launching context.
	 */
	private void opeanActivity(Class<? extends Activity> activity, Bundle mBundle) {
		Intent intent = new Intent();
		intent.putExtras(mBundle);
		intent.setClass(this.activity, activity);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// For example, if the first fetch failed, the first tap returns after requesting again,
		// and a tap after that request succeeds opens the screen.
		if (mAllCate == null) {
			requestType();
			return;
		}
		switch (v.getId()) {
		case R.id.relayout_post_shipin:
			Bundle mBundle = new Bundle();
			// All six cases use the same "shipin_type" key, so every posting activity reads its
			// category list under that key.
			mBundle.putSerializable("shipin_type", mAllCate.getVideo());
			opeanActivity(PostShipinActivity.class, mBundle);
			break;

		case R.id.relayout_post_music:
			Bundle mBundle1 = new Bundle();
			mBundle1.putSerializable("shipin_type", mAllCate.getMusic());
			opeanActivity(PostMusicActivity.class, mBundle1);
			break;

		case R.id.relayout_post_photo:
			Bundle mBundle2 = new Bundle();
			mBundle2.putSerializable("shipin_type", mAllCate.getPhoto());
			opeanActivity(PostPhotoActivity.class, mBundle2);
			break;

		case R.id.relayout_post_rizhi:
			Bundle mBundle3 = new Bundle();
			mBundle3.putSerializable("shipin_type", mAllCate.getLog());
			opeanActivity(PostRizhiActivity.class, mBundle3);
			break;

		case R.id.relayout_post_yuepu:
			Bundle mBundle4 = new Bundle();
			mBundle4.putSerializable("shipin_type", mAllCate.getScore());
			opeanActivity(PostyuepuActivity.class, mBundle4);

			break;

		case R.id.relayout_post_discuss:
			Bundle mBundle5 = new Bundle();
			mBundle5.putSerializable("shipin_type", mAllCate.getDiscuss());
			opeanActivity(PostdiscussActivity.class, mBundle5);

			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Logs the teardown to standard output; no other cleanup is done here.
		System.out.println("销毁");
	}

}
