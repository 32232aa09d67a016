/*
 * Publishes a photo post made of a title, a category picked from a list passed in by the caller, a
 * text body and a grid of chosen images. onCreate reads the categories and then wires the views
 * and seeds the grid. The adapter's handler opens SelectPictureActivity, and onActivityResult
 * merges the picks back into the shared list. submitForm validates the fields, turns every grid
 * entry into a compressed file and posts the fields and files as one multipart request, holding
 * the send button and a progress dialog until a callback fires. A separate set of helpers
 * compresses a single image to a JPEG of at most about 100 KB and saves it under
 * StaticString.PICTUREPATH.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.chat.tool.StaticString;
import com.evdevex.haoqinsheng.Adapter.SendImageAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SelectPictureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布照片
 */
public class PostPhotoActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_photo_types;
	private EditText tv_theme_value;
	private TextView tv_type_value;
	private EditText et_content;
	private NormalPopuWindow popu;
	private ArrayList<IdAndName> videoTypeList;
	private List<String> type;
	private String typeId;
	private LinearLayout linearsend;
	SendImageAdapter adapter;
	private ProgressDialog mPd;
	
	/**
	 * Paths shown in the grid, shared by reference with the adapter, so changes appear after
	 * notifyDataSetChanged. Picks are inserted at the front, so the entry added in init stays
	 * last.
	 */
	List<String> list = new ArrayList<String>();
	GridViewInScorllView gv;
	/**
	 * Given to SendImageAdapter in init. Case 102 opens the picker with request code 0, and 101
	 * does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				break;
			case 102:
		
					// The count includes the entry added in init, so the init entry plus 9 picks
					// makes 10 and the picker is not opened again.
					if (list.size()>=10) {
						toast("图片最多九张");
					}else {
					startActivityForResult(new Intent(self,
							SelectPictureActivity.class), 0);
					}
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_photo);
		initTitleIcon("发布照片", 0, 0, 0);
		initTitleText("取消", "发送");
		initTitleColor(0);
		// getBundleData runs first because onClick's popup reads type and getType reads
		// videoTypeList.
		getBundleData();
		init();
	}

	private void init() {
		rl_photo_types = (RelativeLayout) findViewById(R.id.rl_photo_types);
		rl_photo_types.setOnClickListener(this);
		linearsend = (LinearLayout) findViewById(R.id.app_add_click);
		linearsend.setOnClickListener(this);
		tv_theme_value = (EditText) findViewById(R.id.tv_theme_value);
		tv_type_value = (TextView) findViewById(R.id.tv_type_value);
		et_content = (EditText) findViewById(R.id.et_content);
		gv = (GridViewInScorllView) findViewById(R.id.gv_send);
		// 上传图片
		list.add("drawable://2130837509");
		// The adapter shares list and receives the handler whose case 102 opens the picker.
		adapter = new SendImageAdapter(this, list, 10, handler);
		// Square cells of (size - 35) / 4 with integer division, for example (1080 - 35) / 4 =
		// 261.
		int wh = (AndroidUtil.getScreenSize(this, 1) - 35) / 4;
		adapter.setImageHeightOrWidth(wh, wh);
		gv.setAdapter(adapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither requestCode nor resultCode is checked, so any returned intent is read for
		// "intent_selected_picture".
		if (data != null) {
			List<String> lists=(ArrayList<String>) data
			.getSerializableExtra("intent_selected_picture");
			for (int i = 0; i < lists.size(); i++) {
				// Inserting each pick at index 0 reverses their order: picks [a, b] on [init] give
				// [b, a, init].
				list.add(0, lists.get(i));
			}
			System.out.println(list.toString()+"---");
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * The launching intent must carry a "shipin_type" list in its extras, because the loop below
	 * reads it without a null check.
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			videoTypeList = (ArrayList<IdAndName>) intent.getExtras()
					.getSerializable("shipin_type");
		}
		// Names are kept in the same order as videoTypeList, so a popup position indexes both
		// lists.
		type = new ArrayList<String>();
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_photo_types:
			// A new popup is built on every click and dismisses itself once an item is chosen.
			popu = new NormalPopuWindow(this, type, rl_photo_types);
			popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
				@Override
				public void OnClick(int posstion) {
					getType(posstion, type.get(posstion));
					popu.dismisss();
				}
			});
			popu.show();
			break;
		case R.id.image_postphoto_pic:
			if (list.size()>=9) {
				toast("图片最多九张");
			}
			break;
		case R.id.app_add_click:
			submitForm();
			break;
		}
	}

	private void getType(int posstion, String strings) {
		tv_type_value.setText(strings);
		// typeId is set only here, and it becomes the "sid" field on send.
		typeId = videoTypeList.get(posstion).getId();
	}

	private void submitForm() {
		// Checks run in the order title, type, content and stop at the first empty one with a
		// toast. The text is compared untrimmed.
		if (tv_theme_value.getText().toString().equals("")) {
			toast("请填写主题");
		}else
		if (tv_type_value.getText().toString().equals("")) {
			toast("请选择类型");
		}else
		
		if (!et_content.getText().toString().equals("")) {
			// The send button stays disabled until doFailure or 请选择图片 re-enables it. On success the
			// activity finishes.
			linearsend.setEnabled(false);

			String title = tv_theme_value.getText().toString().trim();
			String content = et_content.getText().toString().trim();

			// Fields go into the inherited baseMap, which is not cleared here, so any entries it
			// already holds are sent too.
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("sid", typeId);
			baseMap.put("title", title);
			baseMap.put("descr", content);

			HttpSender sender = new HttpSender("https://www.musicapp.example/app/blog/photo", "音乐广场---分享图片",
					baseMap, new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String code,
								String message, int id) {
							toast(message);
							mPd.dismiss();
							finish();
						}

						@Override
						public void doFailure(String arg0, String arg1,
								String arg2, int arg3) {
							super.doFailure(arg0, arg1, arg2, arg3);
							mPd.dismiss();
							linearsend.setEnabled(true);
						}
					});
			 
			// The dialog has to exist before send, because both callbacks dismiss mPd.
			mPd = new ProgressDialog(self, ProgressDialog.THEME_HOLO_LIGHT);
			mPd.setMessage("努力加载....");
			mPd.show();
			// a retry after a failed send must not upload the images twice
			mFileList.clear();
			for (int i = 0; i < adapter.getArrayList().size(); i++) {
				// Each grid entry is decoded and scaled by BitmapUtil.getimage with 300 and the
				// display sizes, then written to a new file by Bitmap2File.
				Bitmap bitmap = BitmapUtil.getimage((String) adapter.getArrayList().get(i),300,AndroidUtil.getDisplay(self, 1),AndroidUtil.getDisplay(self, 2));
				File ffff=BitmapUtil.Bitmap2File(self, bitmap);
				mFileList.add(ffff);
			}
			if (mFileList != null && mFileList.size() > 0) {
				// Every file is attached under the single form key "pic", and the request goes out
				// as uurl.post.
				sender.addFiles("pic", mFileList);
				sender.setContext(this);
				sender.send(uurl.post);
			} else {
				mPd.dismiss();
				linearsend.setEnabled(true);
				toast("请选择图片");
			}
		} else {
			toast("请填写内容");
		}

	}

	/**
	 * Reused across sends and refilled on each upload pass.
	 */
	private List<File> mFileList = new ArrayList<File>();

	/*
	 * 压缩图片和生成文件
	 */
	protected File cromprssImage(String imagePath) {
		// Scales the image with getimage(path, 500), encodes it with bitmap2Byte and saves it
		// under a timestamp name from getImageEnd. Returns null when decoding fails or the file is
		// absent afterwards.
		File fiel = null;
		log("images", "====原图片路径=====" + imagePath);
		Bitmap bm = BitmapUtil.getimage(imagePath, 500);
		if (bm != null) {
			log("images", "====压缩后图片=====" + bm.getWidth() + "=="
					+ bm.getHeight() + "===" + bm.getByteCount());
			byte b[] = bitmap2Byte(bm);
			String str = getImageEnd(imagePath) + "";
			fiel = saveChatFile(b, StaticString.PICTUREPATH + str);
			log("images", "==文件创建======" + fiel.exists() + "=="
					+ fiel.getAbsolutePath());
			if (fiel == null) {
				toast("图片保存失败!!!");
			} else
				{
				Bitmap map = BitmapFactory.decodeFile(fiel.getAbsolutePath());
				log("images", "-------------======" + map + "===="
						+ fiel.exists());
			}
			// saveChatFile returns a File even when the write threw, so existence is the success
			// test here.
			if (!fiel.exists())
				fiel = null;
		}
		return fiel;

	}

	/**
	 * Keeps the last five characters of a path that ends in .jpg, .png, .jpeg or .JPG. "x/a.jpeg"
	 * gives millis + ".jpeg", "x/cat.png" gives millis + "t.png", and any other ending gives
	 * millis + ".jpg".
	 */
	private String getImageEnd(String imagePath) {
		if (!imagePath.endsWith(".jpg") && !imagePath.endsWith(".png")
				&& !imagePath.endsWith(".jpeg") && !imagePath.endsWith(".JPG")) {
			return System.currentTimeMillis() + ".jpg";
		}
		return System.currentTimeMillis()
				+ imagePath.substring(imagePath.length() - 5,
						imagePath.length());

	}

	/**
	 * Recompresses until length / 1024 is at most 100, that is under 103424 bytes. Quality runs
	 * 100, 100, 95, 90 and so on, since options drops only after each retry.
	 */
	private byte[] bitmap2Byte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 5;
		}
		return baos.toByteArray();
	}

	/**
	 * Returns null for null bytes. Otherwise any existing file is deleted and rewritten, and the
	 * File is returned even if the write failed.
	 */
	private File saveChatFile(byte b[], String filename) {
		File file = null;
		if (b != null) {
			file = new File(filename);
			if (file.exists())
				file.delete();
			try {
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(b, 0, b.length);
				stream.flush();
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		return file;
	}
}
