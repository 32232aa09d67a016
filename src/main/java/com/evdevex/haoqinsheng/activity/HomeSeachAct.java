/*
 * Shows search results for a keyword passed in the "key" intent extra as a pull-to-refresh list of
 * Blogd posts. onCreate reads the key and calls findView, which wires the list, adapter and pull
 * listeners and fires the first getData request. getData sends the current page to the dynamic
 * endpoint, appends results to list (the same object the adapter renders) and then advances page.
 * Header refresh resets to page 1 and empties the list before fetching again, while footer load
 * fetches the next page.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.CommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSeachAct extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private ListView lv;
    private AbPullToRefreshView pull;
    private CommentAdapter adapter;
    private List<Blogd> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; incremented after each successful response.
     */
    private int page = 1;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_seach);
        initTitleIcon("搜索", 1, 0, 0);
        key=getIntent().getStringExtra("key");
        findView();
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.act_home_seach_lv);
        pull = (AbPullToRefreshView) findViewById(R.id.act_home_seach_lv_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        adapter = new CommentAdapter(self, list, R.layout.adapter_comments);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(self, PlazaMusicDetailsActivity.class);
                // position indexes list directly, so the tapped row's id and type are forwarded to
                // the detail screen.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("type", list.get(position).getType());
                startActivity(intent);
            }
        });
        getData();
    }


    private void getData() {
        // baseMap is shared across requests, so it is cleared first to drop parameters left over
        // from an earlier call.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "16");
        baseMap.put("type", "1");
        baseMap.put("key",key);
        HttpSender sender = new HttpSender("http://www.music-app.example/app/blog/dynamic", "首页搜索", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                HttpBaseList<Blogd> temp = (HttpBaseList<Blogd>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<Blogd>>() {
                }.getType());
                List<Blogd> finalList = temp.getList();
                if (finalList != null && finalList.size() > 0) {
                    list.addAll(finalList);
                } else {
                    // On an empty result, page 1 shows "no data yet" and later pages show "no more
                    // data".
                    toast(page == 1 ? "暂无数据" : "没有数据了");
                }
                // page advances even on an empty result: if page 3 returns nothing, the toast
                // shows and the next footer load asks for page 4.
                page++;
                adapter.notifyDataSetChanged();
                // Both spinners are closed because this one callback serves header refresh and
                // footer load alike.
                pull.onFooterLoadFinish();
                pull.onHeaderRefreshFinish();
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                super.doSuccess(pull);
            }
        });
        sender.setContext(self);
        sender.send();
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        getData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        page = 1;
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once and the ListView learns that the data shrank.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
