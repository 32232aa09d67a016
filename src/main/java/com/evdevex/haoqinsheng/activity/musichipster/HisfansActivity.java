/*
 * Generic grid of people whose title and data endpoint both come from the launching intent, so one
 * screen serves the fans, following and similar-people lists. Every request asks for page 1 with a
 * page size of 500. Load-more is switched off, and pulling the header clears the grid and fetches
 * again. Results are appended to list, the list the adapter was built on.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.os.Bundle;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MusicHipsterAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HisfansActivity extends BaseActivity {
    private String id, url, type;//url为请求地址,type为标题
    private GridView lv_hisfans;
    private MusicHipsterAdapter adapter;
    private AbPullToRefreshView pull;
    /**
     * Never changed here, so every request, refreshes included, sends page 1.
     */
    private int page = 1;
    private List<TarentoList> list = new ArrayList<TarentoList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisfans);

        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        initTitleIcon(type, 1, 0, 0);
        lv_hisfans = (GridView) findViewById(R.id.lv_hisfans);
        pull = (AbPullToRefreshView) findViewById(R.id.lv_hisfans_pull);

        adapter = new MusicHipsterAdapter(HisfansActivity.this, list,
                R.layout.adapter_musicteacher);
        pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // The list is cleared and redrawn before the request, so the old rows disappear at
                // once and the response is not appended to them.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        // Footer loading is off, so only page 1 can be shown, up to the 500 rows requested.
        pull.setLoadMoreEnable(false);
        lv_hisfans.setAdapter(adapter);

        getData();

    }

    private void getData() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "500");
        baseMap.put("id", id);
        HttpSender sender = new HttpSender(url, "获取粉丝的列表",
                baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Object objects = gsonUtil.getInstance().json2List(data,
                        new TypeToken<HttpBaseList<TarentoList>>() {
                        }.getType());
                List<TarentoList> finallist = ((HttpBaseList<TarentoList>) objects)
                        .getList();
                // A null list appends nothing, but the grid is still notified and the header
                // refresh still finished.
                if (finallist != null) {
                    list.addAll(finallist);
                }
                adapter.notifyDataSetChanged();
                pull.onHeaderRefreshFinish();
            }
        });
        sender.setContext(HisfansActivity.this);
        sender.send();
    }
}
