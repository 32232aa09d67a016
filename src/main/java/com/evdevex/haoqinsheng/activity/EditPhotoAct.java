/*
 * Edits an existing photo post passed in as a serialized Blogd: the form is prefilled, and the
 * grid shows the post's remote pictures ahead of a trailing drawable entry. Photo categories load
 * into a popup that sets type_id. Four lists are shared across the callbacks. list backs the grid.
 * addfile holds newly picked local paths. dellist holds removed paths, which handler message 101
 * fills. mFileList holds the compressed uploads that commit builds. commit sends dellist as JSON
 * under "oldPic" and only the addfile images as "pic" files, then returns result 32.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.SendImageAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AllCate;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.Url_entity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SelectPictureActivity;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPhotoAct extends BaseActivity implements View.OnClickListener {
	private EditText m_theme;
	private TextView m_type;
	private EditText m_content;
	private GridViewInScorllView m_gv;
	/********* photo ********************/
	private SendImageAdapter adapter;
	private List<String> list = new ArrayList<String>();
	private NormalPopuWindow popu;
	private String type_id;
	private String city, address;
	private ProgressDialog mPd;
	private String id;
	private Blogd blog;
	private List<String> dellist = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_photo);
		initTitleIcon("编辑照片", 1, 0, 0);
		initTitleText("", "提交");
		id=getIntent().getStringExtra("id");
		blog=(Blogd) getIntent().getSerializableExtra("blog");
		findView();
	}

	private void findView() {
		m_theme = (EditText) findViewById(R.id.act_editphoto_theme);
		findViewById(R.id.act_editphoto_type_ll).setOnClickListener(this);
		m_type = (TextView) findViewById(R.id.act_editphoto_type);
		m_content = (EditText) findViewById(R.id.act_editphoto_content);
		m_gv = (GridViewInScorllView) findViewById(R.id.act_editphoto_gv);
		add.setOnClickListener(this);
		// This entry goes in first, so every picture inserted at index 0 stays ahead of it and it
		// remains the last grid item.
		list.add("drawable://2130837509");
		//加上网络图片
		List<Url_entity> url_list=blog.getPic();
		for(Url_entity url_entity:url_list){
			// Inserting each at index 0 reverses the server order: pictures A, B become [B, A,
			// drawable entry].
			list.add(0, url_entity.getUrl());
		}
		// The adapter gets the same list object, so later edits to list appear after
		// notifyDataSetChanged.
		adapter = new SendImageAdapter(this, list, 10, handler);
		// Integer division, e.g. 1080 gives (1080 - 35) / 4 = 261, used for both image dimensions.
		int wh = (AndroidUtil.getScreenSize(this, 1) - 35) / 4;
		adapter.setImageHeightOrWidth(wh, wh);
		m_gv.setAdapter(adapter);
		m_theme.setText(blog.getTitle());
		m_type.setText(blog.getTypename());
		m_content.setText(blog.getDescr());
		// Prefilling type_id from the post's sid lets commit pass its category check without a new
		// selection.
		type_id=blog.getSid();
		requestType();
	}
	
	/**
	 * Gets messages from the adapter. 101 carries a removed path: it is recorded for server
	 * deletion and dropped from addfile, so an unsent local pick is not uploaded. 102 asks to add
	 * pictures.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==101){
				//删除图片
				System.out.println("删除的图片："+(String)msg.obj);
				dellist.add((String)msg.obj);
				addfile.remove((String)msg.obj);
			}else if(msg.what==102){
				// list includes the trailing drawable entry, so 10 entries means nine pictures.
				if (list.size() >= 10) {
					toast("图片最多九张");
				} else {
					startActivityForResult(new Intent(self,
							SelectPictureActivity.class), 0);
				}
			}
		};
	};
	
	/**
	 * Issues a GET for the categories. popu stays null until the response arrives, so onClick on
	 * the type row does nothing before that.
	 */
	private void requestType() {
		Map<String, Object> requestParameterMap = new HashMap<String, Object>();
		requestParameterMap.put("uid", getUserId_2());
		requestParameterMap.put("token", getToken());
		HttpSender sender = new HttpSender("http://www.music-app.example/app/blog/gettypes", "音乐广场---所有类型分类",
				requestParameterMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String T, String method,
							String message, int status) {
						AllCate info = gsonUtil.getInstance().json2Bean(T,
								AllCate.class);
						// This local list shadows the field list; the item callback reads category
						// ids from it at the clicked index, matching the names in lists.
						final List<IdAndName> list = info.getPhoto();
						final List<String> lists = new ArrayList<String>();
						for (IdAndName i : list) {
							lists.add(i.getName());
						}
						popu = new NormalPopuWindow(self, lists,
								findViewById(R.id.act_editphoto_type_ll));
						popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
							@Override
							public void OnClick(int postion) {
								popu.dismisss();
								m_type.setText(lists.get(postion));
								type_id = list.get(postion).getId();
							}
						});

					}
				});
		sender.setContext(self);
		sender.send(uurl.get);
	}

	private void commit() {
		
		// Checks run in order (theme, content, category), and only the first failure is toasted.
		if (m_theme.getText().toString().equals("")) {
			toast("请填写主题");
		} else if (m_content.getText().toString().equals("")) {
			toast("请填写内容");
		} else if (type_id == null) {
			toast("请选择类别");
		} else {
			// add stays disabled until mPd is dismissed; both doSuccess and doFailure dismiss it,
			// which re-enables it through the listener below.
			add.setEnabled(false);
			baseMap.clear();
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("sid", type_id);
			baseMap.put("title", m_theme.getText().toString());
			baseMap.put("content", m_content.getText().toString());
			baseMap.put("id", id);
			baseMap.put("oldPic", gsonUtil.getInstance().toJson(dellist));
			HttpSender sender = new HttpSender("http://www.music-app.example/app/newly/editphoto", "编辑照片", baseMap,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String T, String method,
								String message, int status) {
							toast("编辑成功！");
							mPd.dismiss();
							Intent intent = new Intent();
							setResult(32, intent);
							finish();
						}
						@Override
						public void doFailure(String error, String method,
								String message, int status) {
							super.doFailure(error, method, message, status);
							mPd.dismiss();
						}
					});
			// mPd is assigned before sender.send, so the response callbacks that dismiss it find
			// it set.
			mPd = new ProgressDialog(self, ProgressDialog.THEME_HOLO_LIGHT);
			mPd.setMessage("努力加载....");
			/**
			 * 当dismiss的时候，设置enabled
			 */
			mPd.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					add.setEnabled(true);
				}
			});
			mPd.show();

			// Clearing first keeps files from an earlier submit from being sent again. Each
			// addfile path is compressed with BitmapUtil.getimage and written to a new File.
			mFileList.clear();
			for (int i = 0; i < addfile.size(); i++) {
				// 压缩图片
				Bitmap mbitmap = BitmapUtil.getimage(addfile.get(i), 300,
						AndroidUtil.getDisplay(self, 1),
						AndroidUtil.getDisplay(self, 2));
				File file = BitmapUtil.Bitmap2File(self, mbitmap);
				mFileList.add(file);
			}
			System.out.println("图片长度：" + mFileList.size());
			sender.addFiles("pic", mFileList);
			sender.setContext(self);
			sender.send(uurl.post);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			commit();
			break;
		case R.id.act_editphoto_type_ll:
			if (popu != null) {
				popu.show();
			}
			break;
		default:
			break;
		}
	}

	private List<File> mFileList = new ArrayList<File>();
	private List<String> addfile=new ArrayList<String>(); //添加的本地路径 

	/**
	 * Any non-null result is treated as the picture picker's list, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			List<String> lists = (ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture");
			for (int i = 0; i < lists.size(); i++) {
				// The cap counts the drawable entry: starting at 7 entries, two picks raise list
				// to 9, and the next pick stops with a toast.
				if (list.size() > 8) {
					toast("最多只能选八张照片");
					break;
				} else {
					// New picks go to the front of the grid and also into addfile, the only paths
					// commit uploads.
					list.add(0, lists.get(i));
					addfile.add(lists.get(i));
				}
			}
			
			// list always holds at least the drawable entry here, so get(0) has an element.
			System.out.println("-----------diyi--------"+list.get(0));
			adapter.notifyDataSetChanged();
		}
	}

}
