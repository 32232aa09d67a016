/*
 * Lists videos in pages of 15, with pull-to-refresh and load-more, from one of two endpoints
 * chosen by a RadioGroup. Every reset path, which is a radio change, a filter choice or a header
 * refresh, sets page to 1, clears list and the adapter, and calls getData. Accepted responses
 * append to list and advance page. A sequence counter drops replies that belong to an earlier
 * reset. Tapping a row opens VideoPlayAc with that item's video URL.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.AddRecommendAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新增视频推荐
 */
public class AddRecomendationActivity extends BaseActivity implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private TextView tv_commend_video, tv_all_video;
	private AbPullToRefreshView pull;
	private ListView lv_addrecommendation;
	private ArrayList<CenterVideo> list;
	private AddRecommendAdapter adapter;
	private TextView m_cid;
	/**
	 * cid starts at 0 and is sent as is until a popup choice sets it to position + 1, so the three
	 * choices map to 1, 2 and 3.
	 */
	private int cid;
	private RadioGroup radio;
	private int page = 1;
	/**
	 * Counts page-1 requests so that getData can tell whether a reply belongs to the latest reset.
	 */
	private int reqSeq = 0;

	/**
	 * type and url always change together in the radio listener: type 0 pairs with recvideo, type
	 * 1 with video, and these initial values match button 1.
	 */
	private int type = 0;
	private String url = "http://www.musicapp.example/app/centre/recvideo";
	private NormalPopuWindow popu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_recomendation);
		initTitleIcon("新增视频推荐", 1, 0, 0);
		findView();

	}

	private void findView() {
		lv_addrecommendation = (ListView) findViewById(R.id.lv_addrecommendation);
		pull = (AbPullToRefreshView) findViewById(R.id.lv_addrecommendation_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		findViewById(R.id.ll_xzsptj).setOnClickListener(this);
		m_cid = (TextView) findViewById(R.id.cid_addrecommendation);
		list = new ArrayList<CenterVideo>();
		adapter = new AddRecommendAdapter(this, list, R.layout.adapter_videorecommend,type);
		lv_addrecommendation.setAdapter(adapter);
		lv_addrecommendation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i = new Intent(self, VideoPlayAc.class);
				i.putExtra("url", list.get(arg2).getVideo());

				startActivity(i);

			}
		});

		radio = (RadioGroup) findViewById(R.id.activity_add_recomendation_radio);
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup paramRadioGroup,
					int paramInt) {
				
				if(paramInt==R.id.activity_add_recomendation_button1){
					
					url="http://www.musicapp.example/app/centre/recvideo";
					type=0;
					
					findViewById(R.id.ll_xzsptj).setVisibility(View.VISIBLE);
				}else{
					url="http://www.musicapp.example/app/centre/video";
					type=1;
					findViewById(R.id.ll_xzsptj).setVisibility(View.GONE);
				}
				// Switching tabs does not reset cid, so a filter chosen under button 1 is still
				// sent with type 1 requests while its row is hidden.
				page = 1;
				list.clear();
				adapter.cleanData();
				getData();

			}
		});

		getData();

	}

	private void getData() {

		baseMap.clear();

		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("key", "");
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "15");
		baseMap.put("cid", cid + "");
		// A page-1 request increments reqSeq and keeps the new value, while later pages reuse the
		// current one. For example, the first load gets seq 1, then a radio change requests page 1
		// again with seq 2. If the first reply arrives late, 1 != 2, so it is ignored and cannot
		// advance page or append stale items.
		final int seq = page == 1 ? ++reqSeq : reqSeq;

		HttpSender sender = new HttpSender(url, "获取视频", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						if (seq != reqSeq) {
							return;
						}

						// page advances only for replies that pass the sequence check, and it
						// advances even when the page comes back empty.
						page++;

						HttpBaseList<CenterVideo> temp = (HttpBaseList<CenterVideo>) gsonUtil.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<CenterVideo>>() {
										}.getType());
						
						List<CenterVideo> finallist = temp.getList();
						// A null or empty page adds nothing and shows the end-of-data toast, but
						// page was already incremented above.
						if (finallist != null && finallist.size() != 0) {
							list.addAll(finallist);
							
						} else {
							toast("没有数据了！");
						}

						// The adapter receives the current type together with the whole
						// accumulated list, not just the new page.
						adapter.update(type, list);

						super.doSuccess(pull);
					}
				});
		// page is read here before any reply increments it, so only page-1 requests attach this
		// activity as the sender's context, and load-more requests pass null.
		sender.setContext(page == 1 ? self : null);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_xzsptj:
			// The popup is built once, on the first tap, and reused afterwards. Its callback
			// closes over strs.
			if (popu == null) {
				final String[] strs = new String[] { "优秀视频", "老师视频",
						"学生视频" };
				popu = new NormalPopuWindow(self, Arrays.asList(strs), v);
				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						popu.dismisss();
						m_cid.setText(strs[position]);
						// Example: picking 老师视频 at position 1 sets cid to 2, shows that label in
						// m_cid, and reloads from page 1.
						cid = position + 1;
						page = 1;
						list.clear();
						adapter.cleanData();
						getData();
					}
				});
				popu.show();
			} else {
				popu.show();
			}
			break;

		}

	}

	/**
	 * Load-more does not reset anything, so it asks for whatever page the last accepted reply
	 * left, under the current sequence number.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		page = 1;
		list.clear();
		adapter.cleanData();
		getData();

	}
}
