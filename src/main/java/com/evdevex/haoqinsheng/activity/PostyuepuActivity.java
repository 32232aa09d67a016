/*
 * Lets the user publish a music score: pick a type, attach pictures as removable thumbnails,
 * optionally choose a location, then post it all as a multipart request. onCreate reads the type
 * list from the launching intent before init builds the type popup from it. Picked pictures are
 * kept both in mFileList and as child views of linearadd, in the same order. Location and pictures
 * come back through onActivityResult, and the send button checks the form before submitForm posts
 * it.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布乐谱
 */
public class PostyuepuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Picked files in the order they were added; index i must match child i of linearadd, because
	 * the delete handler removes both by the same index.
	 */
	private List<File> mFileList = new ArrayList<File>();// 文件列表
	/**
	 * Both stay null until the location picker returns; submitForm sends them only when both are
	 * non-blank.
	 */
	private String city = null;// 请求数据城市
	private String address = null;// 请求数据地点
	private RelativeLayout relayoutlocaation;
	private ImageView imagepic;
	private HorizontalScrollView horscrollview;
	private LinearLayout linearsend;
	private LinearLayout linearadd;
	private TextView tv_hit;
	/**
	 * Any message scrolls the thumbnail strip to its right end. The message is handled after
	 * addImageView returns, by which time the new thumbnail is in the strip, so the newest picture
	 * is shown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			horscrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		}
	};
	private RelativeLayout rl_photo_types;
	private NormalPopuWindow popu;
	/**
	 * Type names taken from videoTypeList in the same order, so a popup position indexes both
	 * lists.
	 */
	private List<String> type;
	private LinearLayout ll_selection_type;
	private ArrayList<IdAndName> videoTypeList;
	private TextView tv_theme_value;
	private TextView tv_type_value;
	private EditText et_content;
	/**
	 * Set only by getType from the chosen popup entry; sent as "sid".
	 */
	private String typeId;
	private TextView tv_position;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_yuepu);

		initTitleIcon("发布乐谱", 0, 0, 0);
		initTitleText("取消", "发送");
		initTitleColor(0);

		// Must run before init, because showPopupWindows builds the popup from the type list this
		// fills.
		getBundleData();
		init();
	}

	private void init() {
		relayoutlocaation = (RelativeLayout) findViewById(R.id.relayout_yuepu_location);
		relayoutlocaation.setOnClickListener(this);

		imagepic = (ImageView) findViewById(R.id.image_postphoto_pic);
		imagepic.setOnClickListener(this);

		horscrollview = (HorizontalScrollView) findViewById(R.id.horizonscrollview);
		linearadd = (LinearLayout) findViewById(R.id.ll_content);
		tv_hit = (TextView) findViewById(R.id.tv_hit);
		
		tv_position = (TextView) findViewById(R.id.tv_position);
		
		rl_photo_types = (RelativeLayout) findViewById(R.id.rl_photo_types);
		
		linearsend = (LinearLayout) findViewById(R.id.app_add_click);
		linearsend.setOnClickListener(this);
		tv_theme_value = (TextView) findViewById(R.id.tv_theme_value);// 主题
		tv_type_value = (TextView) findViewById(R.id.tv_type_value);// 类型
		et_content = (EditText) findViewById(R.id.et_content);// 内容
		ll_selection_type = (LinearLayout) findViewById(R.id.ll_selection_type);
		ll_selection_type.setOnClickListener(this);
		// Builds the popup once here; onClick only shows it.
		showPopupWindows();// 弹出type
	}

	/**
	 * Records the file and appends a thumbnail with a delete button and a tap-to-enlarge action.
	 */
	private void addImageView(Bitmap bitmap, File file) {
		mFileList.add(file);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.add_photo_item, null);

		ImageView iv = (ImageView) view.findViewById(R.id.img_head);
		ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
		iv_del.setVisibility(View.VISIBLE);
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finds this item's position among the strip's children and removes the view and
				// the file at that same index, keeping both lists aligned.
				for (int i = 0; i < linearadd.getChildCount(); i++) {
					if (linearadd.getChildAt(i) == view) {
						linearadd.removeViewAt(i);
						mFileList.remove(i);
						break;
					}
				}
			}
		});
		// The path is kept on the view so the click handler can pass it to ImageActivity as
		// "oneImage".
		iv.setTag(file.getAbsolutePath());
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostyuepuActivity.this,
						ImageActivity.class);
				intent.putExtra("oneImage", v.getTag().toString());
				startActivity(intent);
			}
		});
		// A file that cannot be decoded is still added and uploaded, but shows no preview.
		if (bitmap != null)
			iv.setImageBitmap(bitmap);
		linearadd.addView(view);
		handler.sendEmptyMessage(1);
	}

	/**
	 * 上传图片
	 */
	@SuppressWarnings("static-access")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 99 and 100 both load the picture through BitmapUtil.getpicture and add it;
		// resultCode is not checked for them.
		if (requestCode == 99) {
			File file = BitmapUtil.getpicture(self, requestCode, data, 400);
			Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());

			// The hint is hidden when the count before adding is at least 2, so with two pictures
			// already listed, adding the third hides it.
			if (mFileList.size() >= 2)
				tv_hit.setVisibility(View.GONE);
			addImageView(b, file);
		} else if (requestCode == 100) {
			File file = BitmapUtil.getpicture(self, requestCode, data, 400);
			Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());

			if (mFileList.size() >= 2) {
				tv_hit.setVisibility(View.GONE);
			}
			addImageView(b, file);
		}else if (resultCode == RESULT_OK && requestCode == 103) {
			 city = data.getStringExtra("city");
			 address = data.getStringExtra("address");
			// The label is updated only for a non-empty address; city is stored either way.
			if(!"".equals(address) && address != null)
			tv_position.setText(address+"");
		}
	}

	/**
	 * 获取数据
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// The list arrives as a Serializable extra named "shipin_type"; its names fill type
			// below.
			videoTypeList = (ArrayList<IdAndName>) bundle.getSerializable("shipin_type");
		}
		type = new ArrayList<String>();
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_selection_type: // 弹出type选择
			if (popu != null)
				popu.show();
			break;

		case R.id.image_postphoto_pic:
			BitmapUtil.chosepicture(self);
			break;
		case R.id.relayout_yuepu_location:
			Intent intent = new Intent(this,PostSelectorlocationActivity.class);
			startActivityForResult(intent, 103);
			break;
		case R.id.app_add_click:
			if (isEmptyVerification()) {
				submitForm(); // 提交post请求
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示popuwindow
	 */
	private void showPopupWindows() {
		// The popup is anchored to rl_photo_types and lists the type names.
		popu = new NormalPopuWindow(self, type, rl_photo_types);
		popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
			@Override
			public void OnClick(int position) {
				// The position picks both the label text and the id; see getType.
				getType(position, type.get(position));
				popu.dismisss();
			}
		});
	}

	/**
	 * 获取类型
	 */
	private void getType(int pos, String string) {
		tv_type_value.setText(string);
		typeId = videoTypeList.get(pos).getId();
	}

	/**
	 * 进行非空验证
	 * 
	 */
	private boolean isEmptyVerification() {
		// 1.主题
		final String theme = tv_theme_value.getText().toString();
		// 2.类型
		String type = tv_type_value.getText().toString();
		boolean isok = false;

		// 3.进行非空验证
		if ("".equals(theme) || theme == null) {
			toast("请填写主题");
		} else if ("".equals(type) || type == null) {
			toast("请选择类型");
		}else if (mFileList.size()<=0) {
			toast("请选择图片");
		} else {
			isok = true;
		}
		return isok;
	}

	/**
	 * Builds the form fields, attaches every picked file under the "staff" part and posts the
	 * request; on success it toasts the returned message and closes the screen.
	 */
	private void submitForm() {
		String title = tv_theme_value.getText().toString().trim();// 标题
		String content = et_content.getText().toString().trim();// 内容
		Map<String, Object> subDataMap = new HashMap<String, Object>();
		// The map is new and already empty, so clear has no effect.
		subDataMap.clear();
		subDataMap.put("uid", user.getUid());
		subDataMap.put("token", user.getToken());
		subDataMap.put("sid", typeId);
		subDataMap.put("title", title);
		subDataMap.put("descr", content);
		// The location is sent only if both parts are present; otherwise both are left out.
		if(!StringUtil.isBlank(address)&&!StringUtil.isBlank(city)){
			subDataMap.put("address", address);
			subDataMap.put("city", city);	
		}
		HttpSender hs = new HttpSender("http://app.example/app/blog/score", "音乐广场---分享乐谱", subDataMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String result, String method,
							String canshu, int status) {
						toast(canshu);
						finish();
					}
				});
		hs.addFiles("staff", mFileList);
		hs.setContext(self);
		hs.send(uurl.post);
	}
}
