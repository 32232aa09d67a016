/*
 * Lists interview entries in a pull-to-refresh ListView, loading 15 per page from the exclusive
 * endpoint with a GET request, and opens the tapped entry's content URL in InterviewDetailsAct.
 * The title bar's search control launches SearchAct for a result, and a returned keyword becomes
 * key before the list reloads from page 1. The initial load, header refresh and search results all
 * start at page 1, while footer load requests the next page. Every response appends to list, which
 * the adapter renders.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.InterviewAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Exclusive;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class InterviewActivity extends BaseActivity implements View.OnClickListener{

    private InterviewAdapter adapter;
    /**
     * Next page to request, counted from 1; doSuccess increments it before looking at the result.
     */
    private int page = 1;
    /**
     * key stays null until a search result arrives; both values are put into the request map as
     * they are.
     */
    private String key,cid;
    private List<Exclusive> list = new ArrayList<>();
    private ListView lv;
    private AbPullToRefreshView pull;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview);
        initTitleIcon("专访", 1, 0, 0);
        initTitleText("", "搜索");
        lv = (ListView) findViewById(R.id.activity_interview_lv);
        pull = (AbPullToRefreshView) findViewById(R.id.activity_interview_lv_pull);
        // add is a BaseActivity view whose clicks arrive in onClick under the id
        // R.id.app_add_click.
        add.setOnClickListener(this);
        pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView paramAbPullToRefreshView) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView paramAbPullToRefreshView) {
                getData();
            }
        });
        // The adapter is created after the pull listeners are registered but before getData, whose
        // callback notifies it.
        adapter = new InterviewAdapter(this, list, R.layout.adapter_interview);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(self, InterviewDetailsAct.class);
                i.putExtra("url",list.get(position).getContentUrl());
                startActivity(i);
            }
        });
        getData();
    }

    private void getData() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page+"");
        baseMap.put("pagesize", "15");
        baseMap.put("cid",cid);
        baseMap.put("key",key);
        HttpSender sender = new HttpSender("http://www.music-app.example/app/minformation/exclusive", "获取专访列表", baseMap, new MyOnHttpResListener(){

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                HttpBaseList<Exclusive> temp = (HttpBaseList<Exclusive>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<Exclusive>>() {
                }.getType());
                List<Exclusive> finallist = temp.getList();
                // Incremented before the emptiness check, so an empty page still advances: if page
                // 2 is empty, the next footer load asks for page 3.
                page++;
                if(finallist != null && finallist.size()>0){
                    list.addAll(finallist);
                }else {
                    toast("没有数据了");
                }
                adapter.notifyDataSetChanged();
                pull.onHeaderRefreshFinish();
                pull.onFooterLoadFinish();
            }
        });
        // Only the first-page request gets this activity as context; later pages are sent with
        // null.
        sender.setContext(page == 1?this:null);
        sender.send(uurl.get);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_add_click:
                Intent i = new Intent(self, SearchAct.class);
                // Request code 1 is matched in onActivityResult, which acts only when SearchAct
                // returns result code 2 with the keyword in the "data" extra.
                startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            // data is read without a null check, so a result code 2 must come with an Intent.
            key = data.getStringExtra("data");
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
