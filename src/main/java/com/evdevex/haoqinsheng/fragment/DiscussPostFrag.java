/*
 * Lists the user's discussions with pull-to-refresh paging and swipe-to-delete rows. getData sends
 * uid, token, the current page and a page size of 20, appends what it parses and advances page.
 * Deleting a row, and a header refresh, both reset page to 1, clear the list and reload, so the
 * list always restarts from the first page after those actions. The page counter and the list are
 * shared by the load, delete and pull callbacks, and the adapter is built on that same list.
 */
package com.evdevex.haoqinsheng.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.PostDiscussAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.PostDiscuss;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging and list are updated only inside callbacks; adapter.notifyDataSetChanged must follow each
 * change because the adapter holds this list.
 */
public class DiscussPostFrag extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private View view;
    private SwipeMenuListView lv;
    private AbPullToRefreshView pull;
    private PostDiscussAdapter adapter;
    List<PostDiscuss> list;
    private int page = 1;

    public DiscussPostFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_post, container, false);
        list = new ArrayList<>();
        // Resets page when the view is rebuilt, since the fragment instance can outlive its view
        // and keep the old count.
        page = 1;
        findView();
        return view;
    }

    private void findView() {
        lv = (SwipeMenuListView) view.findViewById(R.id.fragment_video_post_lv);
        adapter = new PostDiscussAdapter(activity, list, R.layout.adapter_discuss);
        lv.setAdapter(adapter);
        initDelete();
        pull = (AbPullToRefreshView) view.findViewById(R.id.fragment_video_post_lv_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        // Loads the first page as soon as the views and listeners exist.
        getData();
    }

    private void initDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(201,
                        201, 206)));
                deleteItem.setIcon(R.drawable.icon_delbig);
                // Menu width is 90 dp converted to pixels for the current screen density.
                deleteItem.setWidth(AndroidUtil.dip2px(activity, 90));
                deleteItem.setTitle("刪除");
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // The creator adds one item, so its delete comes through as index 0; index 1 takes
                // the same path.
                switch (index) {
                    case 0:
                    case 1:
                        Toast.makeText(getActivity(), "delete", 2000).show();
                        // Position maps straight into list because the adapter wraps that list.
                        delete(list.get(position).getId());
                        break;
                }
                return false;
            }
        });
        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("page", page + "");
        map.put("pagesize", "20");
        HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/discuss", "", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String t, String method, String info, int code) {
                // Gson parses the whole response into HttpBaseList; a null or empty inner list
                // falls to the toast branch.
                HttpBaseList<PostDiscuss> temp = (HttpBaseList<PostDiscuss>) gsonUtil.getInstance().json2List(t, new TypeToken<HttpBaseList<PostDiscuss>>() {
                }.getType());
                List<PostDiscuss> finallist = temp.getList();
                if (finallist != null && finallist.size() > 0) {
                    list.addAll(finallist);
                } else {
                    // An empty first page shows "no data yet", an empty later page shows "no more
                    // data".
                    toast(page == 1 ? "暂无数据" : "没有数据了");
                }
                // Page advances even after an empty result, so another footer pull asks for the
                // following page number.
                page++;
                adapter.notifyDataSetChanged();
                // One callback serves both gestures, so it ends both the header and the footer
                // indicators.
                pull.onHeaderRefreshFinish();
                pull.onFooterLoadFinish();
            }
        });
        sender.setContext(activity);
        sender.send();
    }

    //讨论处删除讨论
    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);
        HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/deldiscussion", "删除收藏", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String t, String method, String info, int code) {
                // 删除后从第一页重新加载
                page = 1;
                // Clearing before getData lets the reloaded first page replace the old rows rather
                // than duplicate them.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        sender.setContext(activity);
        sender.send();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Same reset as after a delete: back to page 1 with an empty list, then reload.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loads whatever page the last successful load advanced to.
        getData();
    }
}
