/*
 * Forum post editor: on open it loads post types and forum sections. The user then picks a type
 * from a popup and a section in PostDiscussCateAct, and sends the title, type, section and
 * content. getTypes fills bbscate and builds the popup, and until that request succeeds neither
 * picker opens. The chosen ids are kept in type and cid, and commit needs both plus a title and
 * content. The send button is disabled while a post is being sent and enabled again on failure.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.BbsCate;
import com.evdevex.haoqinsheng.Entity.ForuTypeEntity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.PostDiscussCateAct;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区发帖：标题、帖子类型、版块（PostDiscussCateAct选择）、内容
 */
public class DiscussPostAct extends BaseActivity implements View.OnClickListener {
	private EditText m_title, m_content;
	private TextView m_type, m_cate;
	private NormalPopuWindow popu;
	private List<BbsCate> bbscate;
	//帖子类型id、版块id
	private String type, cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_post);
		initTitleIcon("发帖", 0, 0, 0);
		initTitleText("取消", "发送");
		findView();
		getTypes();
	}

	private void findView() {
		m_title = (EditText) findViewById(R.id.activity_discuss_post_title);
		m_type = (TextView) findViewById(R.id.activity_discuss_post_type);
		m_cate = (TextView) findViewById(R.id.activity_discuss_post_cate);
		m_content = (EditText) findViewById(R.id.activity_discuss_post_content);
		findViewById(R.id.activity_discuss_post_type_ll).setOnClickListener(this);
		findViewById(R.id.activity_discuss_post_cate_ll).setOnClickListener(this);
		// Clicks on add reach onClick under app_add_click and run commit.
		add.setOnClickListener(this);
	}

	/**
	 * 帖子类型和版块
	 */
	private void getTypes() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		HttpSender sender = new HttpSender("http://www.music-forum.example/app/forum/types", "帖子类型", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// The response holds both the section list, bbscate, and the type list, genre.
				ForuTypeEntity get = gsonUtil.getInstance().json2Bean(data, ForuTypeEntity.class);
				bbscate = get.getBbscate();
				// final so that the popup callback can map a clicked position back to a type's id
				// and name. Positions match because strs is built in the same order.
				final List<IdAndName> genre = get.getGenre();
				List<String> strs = new ArrayList<String>();
				for (IdAndName item : genre) {
					strs.add(item.getName());
				}
				popu = new NormalPopuWindow(self, strs, findViewById(R.id.activity_discuss_post_type_ll));
				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						m_type.setText(genre.get(position).getName());
						type = genre.get(position).getId();
						popu.dismisss();
					}
				});
			}
		});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_discuss_post_type_ll:
			// 类型加载完之前不弹出
			if (popu != null)
				popu.show();
			break;
		case R.id.activity_discuss_post_cate_ll:
			if (bbscate != null) {
				Intent intent = new Intent(self, PostDiscussCateAct.class);
				// The section list travels as a Serializable extra, and the picker answers with
				// result code 13.
				intent.putExtra("cate", (Serializable) bbscate);
				startActivityForResult(intent, 13);
			}
			break;
		case R.id.app_add_click:
			commit();
			break;
		}
	}

	/**
	 * PostDiscussCateAct以结果码13交回所选版块的id和name
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tests the result code, not the request code, so only a result of 13 with data sets the
		// section.
		if (resultCode == 13 && data != null) {
			cid = data.getStringExtra("id");
			m_cate.setText(data.getStringExtra("name"));
		}
	}

	private void commit() {
		String title = m_title.getText().toString().trim();
		String content = m_content.getText().toString().trim();
		if (title.equals("")) {
			toast("请填写标题");
		} else if (type == null) {
			toast("请选择类型");
		} else if (cid == null) {
			toast("请选择版块");
		} else if (content.equals("")) {
			toast("请填写内容");
		} else {
			// Disabled before sending so repeated taps cannot post twice. It is enabled again only
			// in doFailure.
			add.setEnabled(false);
			baseMap.clear();
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("title", title);
			baseMap.put("type", type);
			baseMap.put("cid", cid);
			baseMap.put("content", content);
			HttpSender sender = new HttpSender("http://www.music-forum.example/app/forum/posted", "发帖", baseMap, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String data, String name, String info, int status) {
					toast("发帖成功！");
					finish();
				}

				@Override
				public void doFailure(String data, String name, String info, int status) {
					// super keeps the listener's default failure handling before the button is
					// restored.
					super.doFailure(data, name, info, status);
					add.setEnabled(true);
				}
			});
			sender.setContext(self);
			sender.send();
		}
	}
}
