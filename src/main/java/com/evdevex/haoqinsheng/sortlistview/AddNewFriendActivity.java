/*
 * Searches users by keyword in pages of twenty and shows them through AddNewFriendAdapter, with
 * pull-to-refresh. The search row stores the trimmed keyword, resets page and the list, and calls
 * getData. Header pulls reload page 1 with the stored key, and footer pulls fetch the next page.
 * getData posts uid, token, key, page and pagesize to the addfriend endpoint and appends the
 * results on success. The phone-contact row opens PhoneManActivity.
 */
package com.evdevex.haoqinsheng.sortlistview;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.AddNewFriendAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.NewFriendEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按关键字查找用户，点“关注”添加；也可从手机联系人添加
 */
public class AddNewFriendActivity extends BaseActivity implements View.OnClickListener,
        AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {

    private EditText et_friend_search;
    private ListView lv_add_friend;
    private AbPullToRefreshView pull;
    private AddNewFriendAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<NewFriendEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Starts empty, so a pull before any search sends an empty key; only the search row changes
     * it, so refresh and load-more reuse the last keyword.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_friend);
        initTitleIcon("添加好友", 1, 0, 0);
        init();
    }

    private void init() {
        et_friend_search = (EditText) findViewById(R.id.et_friend_search);
        lv_add_friend = (ListView) findViewById(R.id.lv_add_friend);
        pull = (AbPullToRefreshView) findViewById(R.id.pull_add_friend);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        adapter = new AddNewFriendAdapter(this, list);
        lv_add_friend.setAdapter(adapter);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.ll_phoneman).setOnClickListener(this);
    }

    private void getData() {
        // baseMap is shared with the base class, so it is cleared to drop parameters from an
        // earlier request.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("key", key);
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "20");
        HttpSender sender = new HttpSender(uurl.addfriend, "查找好友", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
                HttpBaseList<NewFriendEntity> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<NewFriendEntity>>() {
                }.getType());
                List<NewFriendEntity> finallist = temp.getList();
                if (finallist != null && finallist.size() > 0) {
                    // page advances only when items came back, so after an empty reply another
                    // footer pull asks for the same page again.
                    page++;
                    list.addAll(finallist);
                } else {
                    // page still being 1 means the first page was empty, so the toast says no user
                    // was found; an empty later page says there is no more.
                    toast(page == 1 ? "没有找到该用户" : "没有更多了");
                }
                adapter.notifyDataSetChanged();
            }
        });
        sender.setContext(this);
        sender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Trimming means spaces around the keyword are not sent.
                key = et_friend_search.getText().toString().trim();
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
                break;
            case R.id.ll_phoneman:
                inintent(this, PhoneManActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Keeps the current key, so this reloads page 1 of the last search.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        getData();
    }
}
