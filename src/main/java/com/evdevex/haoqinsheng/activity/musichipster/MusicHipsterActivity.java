/*
 * Shows a paged grid of music hipster entries loaded from a remote index endpoint and filtered by
 * region, category/label or search keyword. The filter fields and the page counter hold the state.
 * Every filter change resets the page to 1, clears the shared list and calls getData, which
 * appends each returned page to the list behind the adapter. The region popup, the selector
 * activity (request 12) and the search activity (request 1) each feed new filter values back here.
 * Each successful response also stores the category and label lists that the selector button
 * needs.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.MusicHipsterAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.TarentoIndex;
import com.evdevex.haoqinsheng.Entity.TarentoLable;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.MusicHipsterSelectorAc;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.activity.SearchAct;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 音乐达人
 * */

public class MusicHipsterActivity extends BaseActivity implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private MusicHipsterAdapter adapter;
    /**
     * Next page to request. It is raised only on a successful response, so a failed request leaves
     * it unchanged and the next load asks for the same page.
     */
    private int page = 1;//当前加载页
	private List<TarentoList> list = new ArrayList<TarentoList>();
    private AbPullToRefreshView pull;
	private GridView gv_hipster;
	private AreaPopuWindows popu;
	private TextView button1,button2;
    /**
     * Filter values sent with every request; provice and city stay null until the popup or the
     * search result sets them.
     */
    private String provice,city,key,cname,aid;
	private List<IdAndName> cateList;
	private List<TarentoLable> lablelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_hipster);
		initTitleIcon("音乐达人", 1, 0, 0);
		initTitleText("", "搜索");
		findView();
	}

	private void findView() {
        pull= (AbPullToRefreshView) findViewById(R.id.gv_hipster_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);

        gv_hipster = (GridView) findViewById(R.id.gv_hipster);
        findViewById(R.id.act_musichister_button1_ll).setOnClickListener(this);
        findViewById(R.id.act_musichister_button2_ll).setOnClickListener(this);
		button1 = (TextView) findViewById(R.id.act_musichister_button1);
        button2=(TextView) findViewById(R.id.act_musichister_button2);
        button2.setOnClickListener(this);
		adapter=new MusicHipsterAdapter(this, list, R.layout.adapter_musicteacher);
		gv_hipster.setAdapter(adapter);
		gv_hipster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MusicHipsterActivity.this,
						HipsterDetialActivity.class);
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
		popu = new AreaPopuWindows(this, gv_hipster, button1);
		popu.setListener(new AreaPopuWindows.OnDismissBackListener() {
			@Override
			public void dismiss(String address) {
				// Expects "province,city": "A,B" gives provice A and city B; a string without a
				// comma leaves no addr[1].
				String[] addr  =address.split(",");
				provice = addr[0];
				city = addr[1];
				// Picking a region drops any keyword and category filter, then reloads from page
				// 1.
				key="";
				cname="";
				aid="";
				page=1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();

			}
		});
		getData();
	}

    private void getData(){
        // baseMap is inherited and reused, so it is cleared to keep parameters of an earlier
        // request out of this one.
        baseMap.clear();
        baseMap.put("uid",user.getUid());
		baseMap.put("token",user.getToken());
		baseMap.put("key",key);
		baseMap.put("cname",cname);
		baseMap.put("aid",aid);
		baseMap.put("province",provice);
        baseMap.put("city",city);
        baseMap.put("area","");
        baseMap.put("page",page+"");
        // The page size is fixed at 30 and sort order at 1.
        baseMap.put("pagesize","30");
		baseMap.put("order", "1");
        HttpSender sender=new HttpSender("http://www.music-app.example/app/tarento/index", "获取音乐达人", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // After page 1 loads, page becomes 2, so the next footer load asks for page 2; an
                // empty page still advances the counter.
                page++;
			// Registers this activity on the inherited add view only once a response has arrived,
			// which routes its clicks to the app_add_click case.
			add.setOnClickListener(MusicHipsterActivity.this);
            TarentoIndex temp=gsonUtil.getInstance().json2Bean(data, TarentoIndex.class);
            cateList=temp.getCate();
			lablelist=temp.getLable();
            List<TarentoList> finallist=temp.getList();
            if(finallist!=null&&finallist.size()>0){list.addAll(finallist);}else{toast("没有更多了");}
            adapter.notifyDataSetChanged();
			// Both finish calls run because either the header refresh or the footer load may have
			// started this request.
			pull.onHeaderRefreshFinish();
			pull.onFooterLoadFinish();
            }
        });
        sender.setContext(MusicHipsterActivity.this);sender.send();
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.act_musichister_button1_ll:
			if (popu.getPopu().isShowing()) {
				popu.getPopu().dismiss();
			} else {
				popu.getPopu().showAsDropDown(findViewById(R.id.act_music_hipster_upll));
				gv_hipster.setAlpha(0.3f);
				Drawable down = getResources().getDrawable(R.drawable.icon_downon);
				button1.setCompoundDrawablesWithIntrinsicBounds(null, null,
						down, null);
			}
			break;
		case R.id.act_musichister_button2:
		case R.id.act_musichister_button2_ll:
			// lablelist is null until the first successful response, so the selector cannot open
			// before then.
			if (lablelist == null) {
				break;
			}
			intent = new Intent(this, MusicHipsterSelectorAc.class);
			intent.putExtra("list",(Serializable)cateList);
			// A copy, so appending the "全部" entry at the end leaves the stored label list
			// unchanged.
			ArrayList<TarentoLable> lables = new ArrayList<TarentoLable>(lablelist);
			lables.add(new TarentoLable("全部"));
			intent.putExtra("lable",(Serializable)lables);
			startActivityForResult(intent,12);
			break;
        case R.id.app_add_click:
            Intent searchIntent=new Intent(this,SearchAct.class);
            startActivityForResult(searchIntent, 1);
            break;
		}

	}

	/**
	 * 分类点击数据 赋值
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the started activity finishes without setting a result, such as when
		// the user backs out.
		if(data!=null){
		if(requestCode==12){
			aid=data.getStringExtra("id");
			cname=data.getStringExtra("cname");
			String sname=data.getStringExtra("sname");
			// The sub-name wins as the button caption; cname is the fallback.
			if(sname!=null){
				button2.setText(sname);
			}else{
				button2.setText(cname);
			}
            onHeaderRefresh(pull);
		}else if(requestCode==1&&resultCode==2){
            key=data.getStringExtra("data");
            cname="";aid="";provice="";city="";
            onHeaderRefresh(pull);

		}}
	}

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        getData();
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        page=1;list.clear();getData();
        adapter.notifyDataSetChanged();
    }
}
