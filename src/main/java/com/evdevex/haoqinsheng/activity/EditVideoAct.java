/*
 * Edits an existing video post passed in as a serialized Blogd. The form, cover image and city are
 * prefilled, and video categories load into a popup that sets type_id. The user may pick a new
 * video or location through activity results. state records whether a new video was chosen. If so,
 * commit first asks VideoUtils.getVideoId for a new id and then calls httpCommit; otherwise
 * httpCommit reuses the post's videoid. Success returns result 32.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AllCate;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.VideoUtils;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditVideoAct extends BaseActivity implements View.OnClickListener {
	private EditText m_theme;
	private TextView m_type; 
	private EditText m_content; 
	private ImageView m_pic;
	private TextView m_position;
	private NormalPopuWindow popu;
	private String type_id;
	private String videoid,city,address;
	private Blogd blog;
	/**
	 * Set to 1 in onActivityResult for request codes 0xc8 or 0xc9 and never reset to 0 here.
	 */
	private int state=0; //没操作过视频

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_video);
		initTitleIcon("编辑视频", 1, 0, 0);
		initTitleText("", "提交");
		blog=(Blogd) getIntent().getSerializableExtra("blog");
		findView();
	}

	private void findView() {
		m_theme = (EditText) findViewById(R.id.act_editvideo_theme_value);
		m_type = (TextView) findViewById(R.id.act_editvideo_type_value);
		m_content = (EditText) findViewById(R.id.act_editvideo_content);
		findViewById(R.id.act_editvideo_upload).setOnClickListener(this);
		m_pic = (ImageView) findViewById(R.id.act_editvideo_videopic);
		findViewById(R.id.act_editvideo_location).setOnClickListener(this);
		findViewById(R.id.act_editvideo_type_ll).setOnClickListener(this);
		m_position = (TextView) findViewById(R.id.act_editvideo_position);
		add.setOnClickListener(this);
		System.out.println("---blog---"+blog.toString());
		m_theme.setText(blog.getTitle());
		m_type.setText(blog.getTypename());
		// type_id and videoid start from the post, so an unchanged submit sends the original
		// category and video.
		type_id=blog.getSid();
		videoid=blog.getVideoid();
		m_content.setText(blog.getDescr());
		ImageLoaderUtil.getInstance().setImagebyurl(blog.getVideopic(), m_pic);
		m_position.setText(blog.getCity());
		// address is not prefilled and stays null until the location picker returns one, so
		// httpCommit sends it as null in that case.
		city=blog.getCity();
		requestType();
	}

	/**
	 * Same flow as the photo editor, but the popup lists info.getVideo(); popu is null until the
	 * response, so the type row does nothing before then.
	 */
	private void requestType() {
		Map<String, Object> requestParameterMap = new HashMap<String, Object>();
		requestParameterMap.put("uid", getUserId_2());
		requestParameterMap.put("token", getToken());
		HttpSender sender = new HttpSender("http://www.music-app.example/app/blog/gettypes", "音乐广场---所有类型分类", requestParameterMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String T, String method,
							String message, int status) {
						AllCate info=gsonUtil.getInstance().json2Bean(T, AllCate.class);
						final List<IdAndName> list=info.getVideo();
						final List<String> lists=new ArrayList<String>();
						for(IdAndName i:list){
							lists.add(i.getName());
						}
						popu=new NormalPopuWindow(self, lists, findViewById(R.id.act_editvideo_type_ll));
						popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
							
							@Override
							public void OnClick(int postion) {
								popu.dismisss();
								m_type.setText(lists.get(postion));
								type_id=list.get(postion).getId();
							}
						});
					}
				});
		sender.setContext(self);
		sender.send(uurl.get);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_editvideo_type_ll:
			if (popu != null) {
				popu.show();
			}
			break;
		case R.id.act_editvideo_upload:
			VideoUtils.getVideo(self);
			break;
		case R.id.act_editvideo_location:
			Intent i = new Intent(this, PostSelectorlocationActivity.class);
			// 0x68 is the request code onActivityResult matches to read "city" and "address".
			startActivityForResult(i, 0x68);
			break;
		case R.id.app_add_click:
			commit();
			break;
		}
	}

	private void commit() {
		//state为1时先获取新的视频id
		if(state==1){
			VideoUtils.getVideoId(self, new VideoUtils.OnGetVideoId() {
				
				@Override
				public void getId(String id) {
					if(id==null||id.equals("")){
						return;
					}
					videoid=id;
					httpCommit();
				}
			});
		}else{
			httpCommit();
		}
	}
	/**
	 * No field checks run before sending; "type" is fixed at "2" and "id" comes from the original
	 * post.
	 */
	private void httpCommit(){
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("sid", type_id);
		baseMap.put("title", m_theme.getText().toString());
		baseMap.put("descr", m_content.getText().toString());
		baseMap.put("address", address);
		baseMap.put("city", city);
		baseMap.put("type", "2");
		baseMap.put("id", blog.getId());
		baseMap.put("videoid", videoid);
		HttpSender sender = new HttpSender("http://www.music-app.example/app/newly/editvideo", "编辑视频", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String T, String method,
							String message, int status) {
						toast("编辑成功！");
						Intent intent=new Intent();
						setResult(32, intent);
						finish();
					}
				});
		sender.setContext(self);
		sender.send(uurl.post);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// These two codes are treated as video results: state becomes 1 and
			// VideoUtils.getLocalityVideo handles the data with m_pic.
			if (requestCode == 0xc8 || requestCode == 0xc9) {
				state=1;
				VideoUtils.getLocalityVideo(self, requestCode, resultCode, data, m_pic);
			} else if (requestCode == 0x68) {
				// city is stored as returned, even if null or empty, while the label changes only
				// for a non-empty address.
				city = data.getStringExtra("city");
				address = data.getStringExtra("address");
				if (!"".equals(address) && address != null) {
					m_position.setText("" + address);
				}
			}
		}
	}
}
