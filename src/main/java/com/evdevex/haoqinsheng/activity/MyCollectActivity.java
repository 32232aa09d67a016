/*
 * Shows the user's collected items in one of five fragments, chosen by a radio group, and loads
 * them from the server one page at a time. Each radio choice sets a numeric type, swaps the
 * visible fragment and restarts paging at page 1. getData sends that type as the id parameter, and
 * its reply is routed by the same type to the matching fragment's updateUi. delete removes one
 * entry and then reloads from page 1. Every request clears and reuses the inherited baseMap, and a
 * request counter lets only the newest reply update the screen.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.TarentoHome;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.MyCommentfragment;
import com.evdevex.haoqinsheng.fragment.MycollectBlogarticlefragment;
import com.evdevex.haoqinsheng.fragment.MycollectMusicfragment;
import com.evdevex.haoqinsheng.fragment.MycollectPhotofragment;
import com.evdevex.haoqinsheng.fragment.Mycollectvideofragment;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的收藏
 *
 */
public class MyCollectActivity extends BaseActivity {
    /**
     * Next page to request. It is static, so one value is shared by every instance of this class,
     * and getData advances it after each current reply.
     */
    public static int page = 1;
    /**
     * Category sent as the id parameter and used to pick which fragment receives the results. The
     * radio handler sets it to a value from 1 to 6.
     */
    private int type = 1;
    private RadioGroup radiogroup;
    private List<Fragment> listfragments;
    private onDelSuccessListener listener;
    /**
     * Bumped by every getData call. A reply whose captured number no longer matches this is
     * dropped as stale.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_collect);
        initTitleIcon("我要收藏", 1, 0, 0);
        init();
    }

    private void init() {
        // Indexes into this list are hard-coded in both the radio handler and the switch in
        // getData, so reordering the list means changing both.
        listfragments = new ArrayList<>();
        listfragments.add(new Mycollectvideofragment());
        listfragments.add(new MycollectBlogarticlefragment());
        listfragments.add(new MycollectMusicfragment());
        listfragments.add(new MycollectPhotofragment());
        listfragments.add(new MyCommentfragment());

        displayFragment(listfragments.get(0));
        radiogroup = (RadioGroup) findViewById(R.id.fragment_mycollect_all);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Type and fragment index are not the same number. For example, the fifth button
                // sets type 4 but shows index 1, and types 2 and 5 both show index 2.
                switch (checkedId) {
                    case R.id.fragment_mycollect_1:
                        type = 1;
                        displayFragment(listfragments.get(0));
                        break;
                    case R.id.fragment_mycollect_3:
                        type = 2;
                        displayFragment(listfragments.get(2));
                        break;
                    case R.id.fragment_mycollect_4:
                        type = 3;
                        displayFragment(listfragments.get(3));
                        break;
                    case R.id.fragment_mycollect_5:
                        type = 4;
                        displayFragment(listfragments.get(1));
                        break;
                    case R.id.fragment_mycollect_6:
                        type = 5;
                        displayFragment(listfragments.get(2));
                        break;
                    case R.id.fragment_mycollect_7:
                        type = 6;
                        displayFragment(listfragments.get(4));
                        break;
                }
                // Switching category restarts paging from the first page before fetching.
                page = 1;
                getData(null);
            }
        });
        getData(null);
    }
    /**
     * Keeps a single callback, so a later call replaces the earlier one.
     */
    public void setOnDelSuccessListener(onDelSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * replace removes whatever fragment is in the container, so only one is attached at a time.
     * The same instances from listfragments are reused on every switch.
     */
    private void displayFragment(Fragment f) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_mycollect_fragment, f);
        ft.commit();
    }

    /**
     * On success the list is reloaded from page 1 for the current type, rather than the row being
     * removed locally.
     */
    public void delete(String id) {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", id);
        HttpSender sender = new HttpSender("http://www.server.example/app/centre/delcollect", "删除收藏", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                page = 1;
                getData(null);

            }
        });
        sender.setContext(self);
        sender.send();
    }

    public void getData(final AbPullToRefreshView pull) {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page",page + "");
        baseMap.put("pagesize", "15");
        baseMap.put("id", type + "");
        // Captured per request so the callback can tell whether a newer request has started since
        // this one was sent.
        final int seq = ++requestSeq;
            HttpSender sender = new HttpSender("http://www.server.example/app/centre/getblog", "我的收藏", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // Runs before the staleness check, so the pull view is handed to the base listener
                // even when the reply is then discarded.
                super.doSuccess(pull);
                if (seq != requestSeq) {
                    return;
                }
                // page is advanced before the check below, so page == 2 means the first page just
                // arrived: page 1 is requested, the reply comes back, and page becomes 2.
                page++;
                TarentoHome get = gsonUtil.getInstance().json2Bean(data, TarentoHome.class);
                List<Blogd> finallist = get.getList();
                // An empty reply is still delivered when it is the first page, so the fragment can
                // show an empty list. An empty later page leaves the fragment's data unchanged.
                if (finallist != null && finallist.size() > 0 || page == 2) {
                    switch (type) {
                        case 1:
                            Mycollectvideofragment f1 = (Mycollectvideofragment) listfragments.get(0);
                            f1.updateUi(finallist, page);
                            break;

                        case 2:
                            MycollectMusicfragment f2 = (MycollectMusicfragment) listfragments.get(2);
                            f2.updateUi(finallist, page);
                            break;

                        case 3:
                            MycollectPhotofragment f3 = (MycollectPhotofragment) listfragments.get(3);
                            f3.updateUi(finallist, page);
                            break;

                        case 4:
                            MycollectBlogarticlefragment f4 = (MycollectBlogarticlefragment) listfragments.get(1);
                            f4.updateUi(finallist, page);
                            break;

                        case 5:
                            MycollectMusicfragment f5 = (MycollectMusicfragment) listfragments.get(2);
                            f5.updateUi(finallist, page);
                            break;
                        case 6:
                            MyCommentfragment f6 = (MyCommentfragment) listfragments.get(4);
                            f6.updateUi(finallist, page);
                            break;

                    }
                }
                // Any empty or missing list shows the no-more-data toast, including an empty first
                // page.
                if (finallist == null || finallist.size() == 0) {
                    toast("没有跟多数据了");
                }
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                // After the failure is reported, the pull view is also passed to the success path.
                // page is not advanced, so a retry asks for the same page.
                super.doFailure(data, name, info, status);
                super.doSuccess(pull);
            }
        });
        sender.setContext(self);
        sender.send();
    }

    public interface onDelSuccessListener {
        void del();
    }
}
