/*
 * Collects a video post and sends it to the server: a title, a category from the list passed in
 * the launching intent, a description, an optional place, and a video that is either recorded with
 * the camera or picked in SelectVideoAct. When a video comes back in onActivityResult,
 * setImageview shows its thumbnail and calls getVideoId. getVideoId asks the server for an upload
 * id and address, and uploadVidoe then posts the file there. The send button runs
 * isEmptyVerification and then submitForm, which sends the form fields together with videoid.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectVideoAct;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.ChangeDialog;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostShipinActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout linearsend;
	private TextView tv_theme_value;
	private TextView tv_type_value;
	private EditText et_content;
	private ArrayList<IdAndName> videoTypeList;
	private NormalPopuWindow popu;
	private TextView activity_apply_upload;
	private TextView tv_position;
	private LinearLayout relayoutlocation;
	private RelativeLayout rl_video_types;
	/**
	 * Id of the chosen category, set by getType and sent as sid. It stays null until a category is
	 * picked.
	 */
	private String typeId;
	private List<String> type;// 类型
	/**
	 * Filled from the location screen (request 103). They are sent only when neither one is blank.
	 */
	private String city = null, address = null;// 地址定位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_shipin);
		initTitleIcon("发布视频", 0, 0, 0);
		initTitleText("取消", "发送");
		getBundleData();
		initTitleColor(0);
		init();
	}

	private void init() {
		linearsend = (LinearLayout) findViewById(R.id.app_add_click);
		rl_video_types = (RelativeLayout) findViewById(R.id.rl_video_types);
		rl_video_types.setOnClickListener(this);
		tv_theme_value = (TextView) findViewById(R.id.tv_theme_value);
		tv_type_value = (TextView) findViewById(R.id.tv_type_value);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_position = (TextView) findViewById(R.id.tv_position);
		linearsend.setOnClickListener(this);
		activity_apply_upload = (TextView) findViewById(R.id.activity_apply_upload);
		activity_apply_upload.setOnClickListener(this);
		relayoutlocation = (LinearLayout) findViewById(R.id.activity_post_location);
		relayoutlocation.setOnClickListener(this);
	}

	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The "shipin_type" extra holds an ArrayList of IdAndName. Its names are copied into
			// type in the same order, so a popup position maps back to the same entry in
			// videoTypeList.
			videoTypeList = (ArrayList<IdAndName>) intent.getExtras()
					.getSerializable("shipin_type");
		}
		type = new ArrayList<String>();
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}
	}

	/**
	 * 
	 * @return true--信息都填写完整 false--信息有空，做出相应提示
	 */
	private boolean isEmptyVerification() {
		toast("发布视频");
		String theme = tv_theme_value.getText().toString();
		String type = tv_type_value.getText().toString();
		if ("".equals(theme) || theme == null) {
			toast("请填写主题");
			return false;
		}
		if ("".equals(type) || type == null) {
			toast("请选择类型");
			return false;
		}
		// videoid is set only once uploadVidoe starts an upload. It is cleared when a new video
		// starts getVideoId or when the upload fails, so this check blocks sending without an
		// uploaded video.
		if ("".equals(videoid) || videoid == null) {
			toast("请选择视频");
			return false;
		}
		return true;
	}

	/**
	 * 选择类型
	 * 
	 * @param position
	 *            类型的position
	 * @param typeName
	 *            类型的名字
	 */
	private void getType(int position, String typeName) {
		tv_type_value.setText(typeName);
		// The popup position indexes videoTypeList directly, which works because type was built
		// from that list in the same order.
		typeId = videoTypeList.get(position).getId();
	}

	/**
	 * filePath is the local file of the chosen video, set in onActivityResult. videoid is the
	 * server id for that upload and is sent with the form.
	 */
	String videoid, filePath, id;

	/**
	 * 获取视频id和上传地址，然后上传视频
	 */
	private void getVideoId() {
		// The earlier id is cleared first so the form cannot be sent with a stale id while this
		// request is pending.
		videoid = null;
		// baseMap is inherited and reused across requests, so it is emptied before this call's uid
		// and token are added.
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		HttpSender sender = new HttpSender(
				"http://www.app.example/app/competition/getVideourl",
				"上传视频", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// The response carries both videoid and videoUrl. uploadVidoe posts the
						// file to that address and keeps the id.
						String newVideoId = (String) gsonUtil.getInstance().getValue(
								data, "videoid");
						String videoUrl = (String) gsonUtil.getInstance()
								.getValue(data, "videoUrl");
						uploadVidoe(newVideoId, videoUrl);
					}

					@Override
					public void doFailure(String data, String name,
							String info, int status) {
						super.doFailure(data, name, info, status);
						toast(info);

					}
				});
		sender.send(HttpSender.HttpMode.Get);
	}

	private void uploadVidoe(String id, String url) {
		HttpSender sender = new HttpSender(url,
				"上传视频", new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// 视频上传成功
						System.out.println("==========="+data);
					}

					@Override
					public void doFailure(String data, String name,
							String info, int status) {
						super.doFailure(data, name, info, status);
						videoid = null;
						toast(info);

					}
				});
		// With no path nothing is sent and videoid stays null. The same happens, with no message,
		// if the file does not exist.
		if (StringUtil.isBlank(filePath)) {
			toast("请上传视频");
		} else {
			File fiel = new File(filePath);
			if (fiel.exists()) {
				sender.addFile("", fiel);
				// The id is stored before the post is sent, so the form can be sent while the
				// upload is still running. doFailure resets it to null.
				videoid = id;
				sender.send(HttpSender.HttpMode.Post);
			}

		}
	}

	private void submitForm() {
		Map<String, String> subDataMap = new HashMap<String, String>();
		subDataMap.clear();
		subDataMap.put("uid", getUserId_2());
		subDataMap.put("token", getToken());
		subDataMap.put("sid", typeId);
		subDataMap.put("title", tv_theme_value.getText().toString());
		subDataMap.put("descr", et_content.getText().toString());
		subDataMap.put("videoid", videoid);
		// Location is added only when both values are present. For example, a city with a blank
		// address sends neither key.
		if (!StringUtil.isBlank(address) && !StringUtil.isBlank(city)) {
			subDataMap.put("address", address);
			subDataMap.put("city", city);
		}
		HttpSender sender = new HttpSender(
				"http://www.app.example/app/blog/video", "音乐广场---分享视频",
				subDataMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						toast(info);
						finish();
					}
				});
		sender.setContext(this);
		sender.send(uurl.get);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Request codes used by this screen: 100 is the camera, 101 is SelectVideoAct, and 103 is
		// the location picker.
		switch (v.getId()) {
		case R.id.activity_apply_upload:
			videoDialog();
			break;
		case R.id.app_add_click:
			if (isEmptyVerification()) {
				submitForm();
			}
			break;
		case R.id.rl_video_types:// 选择类型
			// A new popup is built on each tap from the category names and anchored to
			// rl_video_types.
			popu = new NormalPopuWindow(this, type,
					rl_video_types);
			popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

				@Override
				public void OnClick(int position) {
					getType(position, type.get(position));
					popu.dismisss();
					
				}
			});
			popu.show();
			break;
		case R.id.activity_post_location:// 选择位置
			intent = new Intent(this, PostSelectorlocationActivity.class);
			startActivityForResult(intent, 103);
			break;
		default:
			break;
		}
	}
     private void videoDialog(){
    	 // Index 0 records with the camera and index 1 opens SelectVideoAct. Index 2 falls through
    	 // both branches and does nothing.
    	 String[] data= {"现在去录像","取相册录像","取消"};
    	 final ChangeDialog  dialog =	new ChangeDialog(this, data, new ChangeDialog.ItemClick() {
			
			@Override
			public void back(String content, int postion) {
				if(postion==0){
					vodeo();
				}
				else if(postion==1){
					Intent intent=new Intent(self,SelectVideoAct.class);
					startActivityForResult(intent, 101);
				}
			}
		});
    	dialog.show();  
     }
	private void vodeo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		startActivityForResult(intent, 100);
	}

	private void getVideo() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// The camera returns a content Uri. The Uri is queried for its media _ID, which feeds the
		// micro thumbnail, and for its DATA column, which becomes filePath.
		if (resultCode == RESULT_OK && requestCode == 100) {
			Uri uri = data.getData();
			Cursor cursor = this.getContentResolver().query(uri, null, null,
					null, null);
			if (cursor != null && cursor.moveToNext()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media._ID));
				filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.DATA));
				log("=====" + "视频格式" + "=======" + filePath);
				Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
						id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
				setImageview(bitmap);
			}
			// The cursor is closed even when it had no row.
			if (cursor != null) {
				cursor.close();
			}
		} else if (resultCode == 45 && requestCode == 101) {
			filePath = data.getStringExtra("path"); 
			String thumbpath=data.getStringExtra("thumbpath"); 
			Bitmap bitmap=ImageLoaderUtil.getInstance().getBitMap("file://"+thumbpath);
			System.out.println("文件路劲："+filePath);
			setImageview(bitmap);
		} else if(resultCode==RESULT_OK&&requestCode==103){
			city=data.getStringExtra("city");
			address=data.getStringExtra("address");
			// city and address are overwritten either way, but the label changes only for a
			// non-empty address.
			if(!"".equals(address)&&address!=null){
			tv_position.setText(address+"");	
			}
		}
	}

	/**
	 * 获取视频缩略图，显示到ImageView中
	 * 
	 * @param bitmap
	 */
	private void setImageview(Bitmap bitmap) {
		// A null bitmap leaves the preview hidden and starts no upload. Each non-null thumbnail
		// starts a fresh upload through getVideoId.
		if (bitmap != null) {
			findViewById(R.id.iv_viewod_icon).setVisibility(View.VISIBLE);
		    ImageView iv=(ImageView) findViewById(R.id.iv_image);
			iv.setImageBitmap(bitmap);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The MIME subtype comes from the extension. For example, "/sd/a.MP4"
					// lowercases to end in .mp4, giving "video/mp4". An unlisted extension gives
					// just "video/".
					String strend = "";
					if (filePath.toLowerCase().endsWith(".mp4")) {
						strend = "mp4";
					} else if (filePath.toLowerCase().endsWith(".3gp")) {
						strend = "3gp";
					} else if (filePath.toLowerCase().endsWith(".mov")) {
						strend = "mov";
					} else if (filePath.toLowerCase().endsWith(".wmv")) {
						strend = "wmv";
					}
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(Uri.fromFile(new File(filePath)),
							"video/" + strend);
					startActivity(intent);
				}
			});
			getVideoId();
		}
	}

	/**
	 * 获取文件的真实路径
	 * 
	 * @param fileUrl
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private String getRealPath(Uri fileUrl) {
		String fileName = null;
		Uri filePathUri = fileUrl;
		if (fileUrl != null) {
			if (fileUrl.getScheme().toString().compareTo("content") == 0) // content://
																			// 这个开头
			{
				Cursor cursor = managedQuery(filePathUri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					fileName = cursor.getString(column_index);
					if (!fileName.startsWith("/mnt")) {
						fileName = "/mnt" + fileName;
					}
					cursor.close();
				}
			} else if (filePathUri.getScheme().compareTo("file") == 0) // file:// 开头的
			{
				fileName = filePathUri.toString();
				fileName = filePathUri.toString().replace("file://", "");
				if (!fileName.startsWith("/mnt")) {
					fileName = "/mnt" + fileName;
				}
			}
		}
		return fileName;
	}
}
