/*
 * Collects a real name, ID number, two photos and two videos, and posts them as a verification
 * request. Each tap stores which slot is being filled in imagetype and then opens a picture or
 * video picker. When the picker returns, onActivityResult reads imagetype to route the result into
 * file1, file2, videoid or videoidA. commit checks the text fields and both video ids, then sends
 * everything with the two photos attached as files.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.VideoUtils;

import java.io.File;

/**
 * 达人认证
 * 
 */
public class ApplyingAct extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Prefilled from the "nickname" extra and sent as "realname". The ID number field is sent as
	 * "idcard".
	 */
	private EditText m_nickname, m_idnum;// 昵称,身份证号
	private ImageView m_idpic, m_persionpic,m_videopic1,m_videopic2;// 身份证照,生活照
	/**
	 * file1 is the ID photo and file2 the personal photo. Both are set in onActivityResult and
	 * attached by commit.
	 */
	private File file1, file2;
	/**
	 * Filled asynchronously through the VideoUtils.getVideoId callbacks for the first and second
	 * video slots. They stay null until then, which makes commit refuse to send.
	 */
	private String videoid,videoidA;
	/**
	 * Slot code: 0 for the ID photo, 1 for the personal photo, 2 for the first video, 3 for the
	 * second video. It is set in onClick before a picker opens and read in onActivityResult.
	 */
	private int imagetype;
	private int videotype;
	
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applying);
		initTitleIcon("达人认证", 1, 0, 0);
		// The extra may be absent, and the name field then starts empty.
		nickname = getIntent().getStringExtra("nickname");
		findView();
	}

	private void findView() {
		m_nickname = (EditText) findViewById(R.id.act_applying_nickname);
		m_nickname.setText(nickname);
		m_idnum = (EditText) findViewById(R.id.act_applying_idnum);
		m_idpic = (ImageView) findViewById(R.id.act_applying_add_idpic_iv);
		m_persionpic = (ImageView) findViewById(R.id.act_applying_add_persionpic_iv);
		m_videopic1 = (ImageView) findViewById(R.id.act_applying_add_videopic1);
		m_videopic2 = (ImageView) findViewById(R.id.act_applying_add_videopic2);

		findViewById(R.id.act_applying_add_idpic).setOnClickListener(this);
		findViewById(R.id.act_applying_add_persionpic).setOnClickListener(this);
		findViewById(R.id.act_applying_add_uploadvideo1).setOnClickListener(this);
		findViewById(R.id.act_applying_add_uploadvideo2).setOnClickListener(this);
		
		findViewById(R.id.act_applying_add_commit).setOnClickListener(this);
	}

	

	/**
	 * Checks run in order, and the first failure shows its toast and stops. For example, a filled
	 * name with an empty ID number stops at the second check, and no request is sent.
	 */
	private void commit() {
		if (m_nickname.getText().toString().equals("")) {
			toast("请填写真实姓名");
			return;
		}
		if (m_idnum.getText().toString().equals("")) {
			toast("请填写身份证号码");
			return;
		}
		if (videoid==null) {
			toast("请选择上传视频");
			return;
		}
		if (videoidA==null) {
			toast("请选择上传视频");
			return;
		}
		
		
		// baseMap is shared from BaseActivity, so it is cleared first to keep keys from earlier
		// requests out of this one.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("realname", m_nickname.getText().toString());
		baseMap.put("idcard", m_idnum.getText().toString());
		baseMap.put("videoid", videoid);
		baseMap.put("videoidA", videoidA);

		HttpSender sender = new HttpSender("http://www.app-host.example/app/info/playerIdent", "认证", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						// On success the screen closes after the toast, so the form cannot be sent
						// twice from it.
						toast("提交成功,请耐心等待后台认证！");
						finish();
					}
				});
		// The photos go as file parts named "idPic" and "personPic", not as map fields.
		sender.addFile("idPic", file1);
		sender.addFile("personPic", file2);
		sender.setContext(self);
		sender.send(uurl.post);
	}

	
	@Override
	public void onClick(View v) {
		// Each picker button records its slot before launching, because the result comes back
		// later to onActivityResult.
		switch (v.getId()) {
		case R.id.act_applying_add_idpic:
			imagetype = 0;
			BitmapUtil.chosepicture(self);
			break;
		case R.id.act_applying_add_persionpic:
			imagetype = 1;
			BitmapUtil.chosepicture(self);
			break;
		case R.id.act_applying_add_uploadvideo1:
			imagetype = 2;
			VideoUtils.getVideo(self);
			break;
		case R.id.act_applying_add_uploadvideo2:
			imagetype=3;
			VideoUtils.getVideo(self);
			break;
		case R.id.act_applying_add_commit:
			commit();
			break;
		}

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a result Intent nothing is updated, and earlier selections stay in place.
		if (data != null) {
			if (imagetype == 0) {
				// The picked picture becomes a File, and its path is decoded again to show the
				// preview.
				file1 = BitmapUtil.getpicture(self, requestCode, data, 200);
				m_idpic.setImageBitmap(BitmapFactory.decodeFile(file1.getAbsolutePath()));
			} else if (imagetype == 1) {
				file2 = BitmapUtil.getpicture(self, requestCode, data, 200);
				m_persionpic.setImageBitmap(BitmapFactory.decodeFile(file2.getAbsolutePath()));
			} else if(imagetype==2){
				// The preview is drawn into the first video thumbnail right away. The id arrives
				// later in the callback.
				VideoUtils.getLocalityVideo(self, requestCode, resultCode, data, m_videopic1);
				VideoUtils.getVideoId(self, new VideoUtils.OnGetVideoId() {
					@Override
					public void getId(String id) {
						videoid=id;
					}
				});
			}else if(imagetype==3){
				// Same as slot 2 but for the second video, whose id lands in videoidA.
				VideoUtils.getLocalityVideo(self, requestCode, resultCode, data, m_videopic2);
				VideoUtils.getVideoId(self, new VideoUtils.OnGetVideoId() {
					@Override
					public void getId(String id) {
						videoidA=id;
					}
				});
			}
		}
	}

}
