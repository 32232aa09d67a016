/*
 * Shows a chooser of six post kinds, and each tap opens the matching posting screen with that
 * kind's category list from a server reply. On creation it reads the "visable" extra, wires the
 * six rows and a close icon to onClick, and fetches every category once into mAllCate. onClick
 * depends on that fetch: until mAllCate is set, tapping a row only repeats the request and opens
 * nothing. The close icon finishes the screen at any time.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AllCate;
import com.evdevex.haoqinsheng.PostMusicActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MypublishActivity extends BaseActivity implements OnClickListener
{

	private RelativeLayout			relayoutshipin, relayoutmusic, relayoutphoto, relayoutrizhi, relayoutyuepu, relayoutdiscuss;
	/**
	 * Category lists parsed from the type request's reply. It stays null until that request
	 * succeeds, and onClick treats null as the signal to fetch again.
	 */
	private AllCate					mAllCate;
	/**
	 * Value of the "visable" extra. Only the exact string "Visable" makes the close bar visible.
	 */
	private String					invisable;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_post);
		initTitleIcon("我要发帖", 0, 0, 0);
		initTitleText("", "");
		// Read before init(), which compares this value, so the launching intent is expected to
		// carry the "visable" key.
		invisable = getIntent().getExtras().getString("visable");
		init();
	}

	private void init()
	{
		relayoutshipin = (RelativeLayout) findViewById(R.id.relayout_post_shipin);
		relayoutmusic = (RelativeLayout) findViewById(R.id.relayout_post_music);
		relayoutphoto = (RelativeLayout) findViewById(R.id.relayout_post_photo);
		relayoutrizhi = (RelativeLayout) findViewById(R.id.relayout_post_rizhi);
		relayoutyuepu = (RelativeLayout) findViewById(R.id.relayout_post_yuepu);
		relayoutdiscuss = (RelativeLayout) findViewById(R.id.relayout_post_discuss);
		relayoutshipin.setOnClickListener(this);
		relayoutmusic.setOnClickListener(this);
		relayoutphoto.setOnClickListener(this);
		relayoutrizhi.setOnClickListener(this);
		relayoutyuepu.setOnClickListener(this);
		relayoutdiscuss.setOnClickListener(this);
		if (invisable.equals("Visable"))
		{
			findViewById(R.id.relayout_publishdeletc_cha).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.image_deletebottom).setOnClickListener(this);
		requestType();
	}

	/**
	 * 获取所有发帖类型分类
	 */
	private void requestType()
	{
		Map<String, Object> m = new HashMap<String, Object>();
		m.clear();
		m.put("uid", user.getUid());
		m.put("token", user.getToken());
		// On success the reply is parsed into AllCate. No failure handler is given here, so
		// mAllCate stays null and the next row tap retries the request.
		HttpSender sender = new HttpSender("http://www.appserver.example/app/blog/gettypes", "音乐广场---所有类型分类", m, new MyOnHttpResListener()
		{
			@Override
			public void doSuccess(String data, String name, String info, int status)
			{
				AllCate get = gsonUtil.getInstance().json2Bean(data, AllCate.class);
				mAllCate = get;
			}
		});
		sender.setContext(this);
		sender.send(uurl.get);
	}

	@Override
	public void onClick(View arg0)
	{
		Bundle mBundle = null;
		// The close icon is exempt from this check so the screen can still be dismissed when the
		// categories never loaded.
		if (mAllCate == null && arg0.getId() != R.id.image_deletebottom)
		{
			requestType();
			return;
		}
		switch (arg0.getId())
		{
			case R.id.relayout_post_shipin:
				mBundle = new Bundle();
				// Every branch stores its list under the same key "shipin_type", so each posting
				// screen reads its categories from that one key.
				mBundle.putSerializable("shipin_type", mAllCate.getVideo());
				opeanActivity(PostShipinActivity.class, mBundle);
				break;
			case R.id.relayout_post_music:
				mBundle = new Bundle();
				mBundle.putSerializable("shipin_type", mAllCate.getMusic());
				opeanActivity(PostMusicActivity.class, mBundle);
				break;
			case R.id.relayout_post_photo:
				mBundle = new Bundle();
				mBundle.putSerializable("shipin_type", mAllCate.getPhoto());
				opeanActivity(PostPhotoActivity.class, mBundle);
				break;
			case R.id.relayout_post_rizhi:
				mBundle = new Bundle();
				mBundle.putSerializable("shipin_type", mAllCate.getLog());
				opeanActivity(PostRizhiActivity.class, mBundle);
				break;
			case R.id.relayout_post_yuepu:
				mBundle = new Bundle();
				mBundle.putSerializable("shipin_type", mAllCate.getScore());
				opeanActivity(PostyuepuActivity.class, mBundle);
				break;
			case R.id.relayout_post_discuss:
				mBundle = new Bundle();
				mBundle.putSerializable("shipin_type", mAllCate.getDiscuss());
				opeanActivity(PostdiscussActivity.class, mBundle);
				break;

			case R.id.image_deletebottom:
				finish();
				break;
		}
	}

	private void opeanActivity(Class<? extends Activity> pClass, Bundle mBundle)
	{
		Intent intent = new Intent();
		// The caller's Bundle is copied into the Intent extras, and setClass picks the screen to
		// start.
		intent.putExtras(mBundle);
		intent.setClass(this, pClass);
		startActivity(intent);
	}

}
