/*
 * Shows the user's posts in a pull-to-refresh list that lives in a MyPostAct page. The fragment
 * loads nothing itself: both pull gestures call postAct.getData1, and results come back through
 * the OnUpdateListener registered in findView. Paging state is the static MyPostAct.page, which
 * the header refresh resets to 1. The listener clears the list only when that page is 1, so later
 * pages are appended. Tapping a row opens its detail screen with the post's id and type.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.MyAllPostAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子中的所有帖子,MyPostAct里面的viewpage的子View
 */
public class AllPostFrg extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private View view;
    private AbPullToRefreshView pull;
    private ListView lv;
    private MyPostAct postAct;
    private List<Blogd> list;
    private MyAllPostAdapter adapter;

    public AllPostFrg() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_post, container, false);
        list = new ArrayList<>();
        findView();
        return view;
    }

    private void findView() {
        // The cast means this fragment must be hosted by MyPostAct, or the view setup fails.
        postAct = (MyPostAct) activity;
        lv = (ListView) view.findViewById(R.id.fragment_all_post_lv);
        adapter = new MyAllPostAdapter(activity, list, R.layout.adapter_comments);
        lv.setAdapter(adapter);
        pull = (AbPullToRefreshView) view.findViewById(R.id.fragment_all_post_lv_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void OnUpdate(List<Blogd> finallist, List<IdAndName> cateList) {
                // Clearing on page 1 makes a first-page result replace the list instead of adding
                // to it.
                if (MyPostAct.page == 1) list.clear();
                list.addAll(finallist);
                adapter.notifyDataSetChanged();
            }
        });
        //去往帖子详情
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PlazaMusicDetailsActivity.class);
                // Reads the tapped row from the adapter's list by position; it is built on the
                // same list filled above.
                intent.putExtra("id", ((Blogd) adapter.getList().get(position)).getId());
                intent.putExtra("type", ((Blogd) adapter.getList().get(position)).getType());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting the shared page before clearing makes getData1 fetch from the start.
        MyPostAct.page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        postAct.getData1(pull);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Footer load relies on getData1 to have advanced MyPostAct.page after the previous page.
        postAct.getData1(pull);
    }
}
