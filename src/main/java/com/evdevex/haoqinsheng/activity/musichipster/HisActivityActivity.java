/*
 * Activity that lists, in a grid, the activities of the user whose id arrives in the intent, 20
 * per page. The first page is requested during setup, and each footer pull requests the next.
 * Results are appended to list, the list the adapter was built on, so earlier pages stay visible.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.os.Bundle;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HisActivityActivity extends BaseActivity {
    private GridView gv_hisactivity;
    private List<Competition> list;
    private EventAdapter adapter;
    private AbPullToRefreshView pull;
    /**
     * Next page to request. It is incremented after every successful response, even an empty one,
     * so each later pull asks for the page after that.
     */
    private int page = 1;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_activity);
        initTitleIcon("他的活动", 1, 0, 0);
        id = getIntent().getStringExtra("id");
        gv_hisactivity = (GridView) findViewById(R.id.gv_hisactivity);
        findView();
    }

    private void findView() {
        gv_hisactivity = (GridView) findViewById(R.id.gv_hisactivity);
        list = new ArrayList<Competition>();
        adapter = new EventAdapter(HisActivityActivity.this, list,
                R.layout.adapter_event);
        gv_hisactivity.setAdapter(adapter);
        pull = (AbPullToRefreshView) findViewById(R.id.gv_hisactivity_pull);
        pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Cleared first so that keys left in baseMap by an earlier request are not sent again.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        // ruid carries the viewed person's id; uid and token come from user.
        baseMap.put("ruid", id);
        baseMap.put("page", "" + page);
        baseMap.put("pagesize", "20");
        HttpSender sender = new HttpSender("http://app-server.example/app/competition/heActivity", "他的活动", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {
                        // The pull view is handed to the base listener first, whatever the payload
                        // holds.
                        super.doSuccess(pull);
                        Object objlist = gsonUtil.getInstance().json2List(data,
                                new TypeToken<HttpBaseList<Competition>>() {
                                }.getType());
                        List<Competition> finalList = ((HttpBaseList<Competition>) objlist).getList();
                        // Example: after the first success page goes from 1 to 2, so the next
                        // footer pull asks for page 2.
                        page++;
                        if (finalList != null && finalList.size() > 0) {
                            list.addAll(finalList);
                        } else {
                            // A missing or empty list leaves the rows untouched and only shows a
                            // toast.
                            toast("没有数据了");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doFailure(String data, String name, String info, int status) {
                        super.doFailure(data, name, info, status);
                        // On failure the pull view is also handed to the base doSuccess, just as
                        // on success.
                        super.doSuccess(pull);
                    }
                });
        sender.setContext(HisActivityActivity.this);
        sender.send(uurl.get);
    }
}
