/*
 * Shows the internal notice list and lets the user open one notice or post a new one. findView
 * wires the list view to an adapter over the shared list field and then calls getData for the
 * first load. getData refills that same list in place from the server response. Returning from
 * PostNoticeAct, or from any other activity started for a result, calls getData again, so a new
 * notice shows up without a manual refresh.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.NoticeAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Notice;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomNoticeAct extends BaseActivity {
    private ListView listview;
    private NoticeAdapter adapter;
    /**
     * The adapter holds this exact list object, so getData must change its contents in place and
     * never assign a new list, or the adapter would keep showing the old rows.
     */
    private List<Notice> list = new ArrayList<Notice>();
    private AbPullToRefreshView pull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notice);
        initTitleIcon("内部公告", 1, 0, R.drawable.app_title_add);
        findView();
    }

    private void findView() {
        listview = (ListView) findViewById(R.id.activity_event_notice_lv);
        pull = (AbPullToRefreshView) findViewById(R.id.activity_event_notice_lv_pull);
        // Pull-to-refresh and load-more are both turned off, so the list only reloads on first
        // open and after a returning result.
        pull.setEnabled(false);
        pull.setPullRefreshEnable(false);
        pull.setLoadMoreEnable(false);
        adapter = new NoticeAdapter(self, list);
        listview.setAdapter(adapter);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(self, PostNoticeAct.class);
                // Request code 1 has no special meaning here, because onActivityResult reloads for
                // every code and every result.
                startActivityForResult(it, 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent it = new Intent(self, InterviewDetailsAct.class);
                // The list index matches the adapter row, because the adapter was built over this
                // same list.
                it.putExtra("url", list.get(position).getUrl());
                startActivity(it);
            }
        });
        getData();
    }

    private void getData() {
        baseMap.clear();

        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/getnotice", "公告", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String result, String method, String comment, int code) {
                // The response is parsed as a wrapper object whose getList gives the notices. Any
                // other response shape is not handled here.
                HttpBaseList<Notice> temp = (HttpBaseList<Notice>) gsonUtil.getInstance().json2List(result, new TypeToken<HttpBaseList<Notice>>() {
                }.getType());
                List<Notice> finallist = temp.getList();
                // The list is cleared even when the response has no notices, so an empty or null
                // list leaves the screen empty rather than showing stale rows.
                list.clear();
                if (finallist != null && finallist.size() > 0) {
                    list.addAll(finallist);
                }
                adapter.notifyDataSetChanged();
            }
        });
        sender.setContext(self);
        sender.send();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // The reload happens whatever the result code is, including when posting was cancelled.
        getData();
    }
}
