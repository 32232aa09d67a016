/*
 * Lists the user's posts under six category tabs in a horizontal list, each tab pairing a label
 * with a fragment. Tapping a tab highlights it, swaps in its fragment, resets paging and calls
 * getData1. getData1 posts the tab position as the category id and hands the reply to that tab's
 * fragment through ChangeTabUpdate. Deleting a post, returning with a result, or changing tabs
 * reloads from page 1. A request counter lets only the latest reply update the screen, and every
 * request clears and reuses the inherited baseMap.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.Adapter;
import com.evdevex.haoqinsheng.Adapter.ViewHolder;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.SelectotItem;
import com.evdevex.haoqinsheng.Entity.TarentoHome;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.evdevex.haoqinsheng.fragment.AllPostFrg;
import com.evdevex.haoqinsheng.fragment.DiscussPostFrag;
import com.evdevex.haoqinsheng.fragment.LogPostFrg;
import com.evdevex.haoqinsheng.fragment.MusicPostFrag;
import com.evdevex.haoqinsheng.fragment.PhotoPostFrag;
import com.evdevex.haoqinsheng.fragment.VideoPostFrg;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPostAct extends BaseActivity implements View.OnClickListener {

    /**
     * Next page to request. It is static, so it is shared by all instances, and getData1 advances
     * it after each current reply.
     */
    public static int page = 1;
    /**
     * Incremented on each getData1 call. Replies carrying an older number are ignored.
     */
    private int reqSeq = 0;
    private HorizontalListView lv;
    private myAdapter adapter;
    private FragmentManager fm;
    private List<SelectotItem> list;
    /**
     * Position of the selected tab, sent as the id parameter and used to find the fragment that
     * receives results.
     */
    private int cateid;
    /**
     * Extra sid parameter for the request. It is cleared on every tab change and set through
     * actClean.
     */
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        initTitleIcon("我的发帖", 1, 0, R.drawable.icon_add);
        fm = getFragmentManager();
        findView();
        // findView must run first because it builds list.
        displayFragment(list.get(0).getSelector());
    }

    private void findView() {
        lv = (HorizontalListView) findViewById(R.id.activity_my_post_lv);
        // add is a view inherited from BaseActivity, and its clicks reach onClick below.
        add.setOnClickListener(this);
        list = new ArrayList<>();
        list.add(new SelectotItem("全部", new AllPostFrg()));
        list.add(new SelectotItem("视频", new VideoPostFrg()));
        list.add(new SelectotItem("音乐", new MusicPostFrag()));
        list.add(new SelectotItem("照片", new PhotoPostFrag()));
        list.add(new SelectotItem("日志", new LogPostFrg()));
        list.add(new SelectotItem("讨论", new DiscussPostFrag()));
        adapter = new myAdapter(this, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter redraws every row, so the previous tab's highlight is cleared and
                // the new one is set.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                displayFragment(list.get(position).getSelector());
                // The tab position is used directly as the category id sent to the server, from 0
                // for the first tab through 5 for the last, so tab order in list matters.
                cateid = position;
                page = 1;
                sid = null;
                getData1(null);
            }
        });
        page = 1;
        getData1(null);
    }

    /**
     * Only stores the reset page and the sid. It sends no request, so getData1 has to be called
     * for them to take effect.
     */
    public void actClean(String sid) {
        page = 1;
        this.sid = sid;

    }

    /**
     * On success the current tab reloads from page 1 instead of removing the item locally.
     */
    public void delete(String id) {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", id);
        HttpSender sender = new HttpSender("http://www.server.example/app/centre/delinvitation", "删除发帖", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                page = 1;
                getData1(null);
            }
        });
        sender.setContext(this);
        sender.send();
    }

    public void getData1(final AbPullToRefreshView pull) {
        // Captured before the request so the callback can detect that a newer request has started.
        final int seq = ++reqSeq;
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("pagesize", "15");
        baseMap.put("id", (cateid) + "");
        // sid is null after a tab change.
        baseMap.put("sid", sid);
        baseMap.put("page", page + "");//第几页
        HttpSender sender = new HttpSender("http://www.server.example/app/centre/message", "获取我的发帖", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // Called before the staleness check, so the pull view is passed on even when the
                // reply is then dropped.
                super.doSuccess(pull);
                if (seq != reqSeq) {
                    return;
                }
                TarentoHome get = gsonUtil.getInstance().json2Bean(data, TarentoHome.class);
                List<IdAndName> cateList = get.getType();
                List<Blogd> finallist = get.getList();
                // page still holds the page requested here. An empty reply is forwarded only on
                // page 1, so the fragment can clear its list, while an empty later page leaves the
                // fragment untouched.
                if (finallist != null && finallist.size() > 0 || page == 1) {
                    list.get(cateid).getSelector().ChangeTabUpdate(finallist,cateList);
                }
                if (finallist == null || finallist.size() == 0) {
                    toast("没有跟多数据了");
                }
                // Advanced even when the reply was empty, so the next call asks for the page after
                // the empty one.
                page++;
            }
        });
        // Only a first-page request passes this activity as the sender's context. Later pages pass
        // null.
        sender.setContext(page == 1 ? this : null);
        sender.send();

    }

    /**
     * Tab-strip adapter that draws each item's name and marks the row at selectedPosition as
     * selected and pressed. The first tab is marked at the start.
     */
    private class myAdapter extends Adapter<SelectotItem> {
        private int selectedPosition = 0;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public myAdapter(BaseActivity activity, List<SelectotItem> list) {
            super(activity, list, R.layout.adapter_register_lv);
        }

        @Override
        public void getview(ViewHolder vh, int position, SelectotItem SelectotItem) {
            TextView tv = (TextView) vh.getView(R.id.adapter_register_tv);
            tv.setText(SelectotItem.getName());
            // Both states are set in each branch because a row view may be reused for another
            // position.
            if (selectedPosition == position) {
                tv.setSelected(true);
                tv.setPressed(true);
            } else {
                tv.setSelected(false);
                tv.setPressed(false);
            }
        }
    }

    private void displayFragment(Fragment f) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_my_post_frame, f);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 whenever a result carries an Intent, whatever the request or result
        // code.
        if (data != null) {
            page = 1;
            getData1(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the publish screen with the visable extra. It uses startActivity, so no
            // onActivityResult follows from this launch.
            case R.id.app_add_click:
                Intent intent = new Intent(this, MypublishActivity.class);
                intent.putExtra("visable", "Visable");
                startActivity(intent);
                break;
        }
    }
}
