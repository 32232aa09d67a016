/*
 * Shows a user's profile header above two switchable fragments: a paged post list (HipsterIndex)
 * and an info page (HipsterInfo). getData1 loads the header and one page of posts, and getData2
 * loads the info page. Both reuse the baseMap prepared once in onCreate. The tab clicks set
 * selector_frag, which decides what the pull gestures reload, and turn load-more on or off. The
 * follow button asks for confirmation, posts to addattention and adjusts the shown fan count
 * locally. The message button opens a chat only for friends, and a question button may be added to
 * the title bar once the profile loads.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.TarentoHome;
import com.evdevex.haoqinsheng.Entity.TarentoInfo;
import com.evdevex.haoqinsheng.Entity.TarentoUser;
import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人详情
 *
 */
public class HipsterDetialActivity extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private LinearLayout ll_sx;
    private TextView tv_index, tv_info, tv_userinfo, tv_fans, m_focus;
    private RoundImageView m_head;
    private HipsterIndex indexFragment;
    private HipsterInfo infoFragment;
    private TextView tv_sx;
    private AbPullToRefreshView pull;
    private TarentoUser userinfo;
    private boolean state = true;
    /**
     * 0 while the post tab is shown and 1 for the info tab; onFooterLoad and onHeaderRefresh
     * branch on it.
     */
    private int selector_frag;
    /**
     * Static, so every instance of this activity shares it; onCreate and a header refresh set it
     * back to 1, and each successful getData1 advances it.
     */
    public static int page = 1;
    /**
     * 0 for a header refresh and 1 for a footer load, passed to indexFragment.updateUi; it keeps
     * its default 0 for the first load.
     */
    private int isrefresh;
    /**
     * isfriend and isvip are copied from the loaded user; isfriend "1" is what allows private
     * messages.
     */
    private String id, isfriend, isvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hipster_detial);
        id = getIntent().getStringExtra("id");
        // Both fragments are created once with the profile id and reused each time the tabs
        // switch.
        indexFragment = new HipsterIndex(id);
        infoFragment = new HipsterInfo(id);

        // baseMap is filled once here with every key except page; getData1 adds page on each call,
        // and getData2 sends the same map with page included.
        baseMap.clear();
        page = 1;
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("pagesize", "20");
        baseMap.put("id", id);

        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_userinfo = (TextView) findViewById(R.id.activity_hipster_details_userinfo);
        tv_fans = (TextView) findViewById(R.id.activity_hipster_details_fans);
        m_head = (RoundImageView) findViewById(R.id.activity_hipster_details_head);
        tv_sx = (TextView) findViewById(R.id.tv_sx);
        pull = (AbPullToRefreshView) findViewById(R.id.activity_hipster_details_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        displayFragment(indexFragment);
        tv_index.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        tv_sx.setOnClickListener(this);
        m_focus = (TextView) findViewById(R.id.activity_hipster_details_focus);
        m_focus.setOnClickListener(this);
        getData1();
    }

    private void displayFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps whatever fragment sits in list_allfriend, so switching tabs puts the kept
        // instance back rather than creating a new one.
        transaction.replace(R.id.list_allfriend, fragment);
        // 事务管理  
        transaction.commit();
    }

    public void getData1() {
        // page is written into the shared map just before sending, so the request carries the
        // value current at call time.
        baseMap.put("page", "" + page);
        HttpSender sender = new HttpSender("http://www.server.example/app/tarento/home", "达人详情", baseMap,
                new MyOnHttpResListener() {

            @Override
            public void doSuccess(String t, String method, String message, int status) {
                TarentoHome home = gsonUtil.getInstance().json2Bean(t, TarentoHome.class);
                // Incremented as soon as a reply parses, before the list is checked, so an empty
                // page still moves the next request on.
                page++;
                List<Blogd> finallist = home.getList();
                userinfo = home.getUser();
                initTitleIcon(userinfo.getName(), 1, 0, 0);
                tv_userinfo.setText(userinfo.getCname() + " | " + userinfo.getLevel());
                tv_fans.setText("关注：" + userinfo.getFocus() + " | 粉丝：" + userinfo.getFans());
                m_focus.setText(userinfo.getIsfocus().equals("1") ? "已关注" : "+关注");
                ImageLoaderUtil.getInstance().setImagebyurl(userinfo.getPhoto(), m_head);
                isfriend = userinfo.getFriend();
                isvip = userinfo.getIsvip();
                // No question button appears when suibian is "1" or the profile is the viewer's
                // own. Otherwise it appears for suibian "2" with isvip "1", or for "3" or "4". For
                // example, suibian "2" with isvip "0" shows nothing.
                if (userinfo.getSuibian().equals("1") || user.getUid().equals(id)) {

                } else {
                    if ((userinfo.getSuibian().equals("2") && userinfo.getIsvip().equals("1")) || userinfo.getSuibian().equals("3") || userinfo.getSuibian().equals("4")) {
                        initTitleText("", "我要提问");
                        // The title bar's add view is routed to this activity's onClick.
                        add.setOnClickListener(HipsterDetialActivity.this);
                    }
                }

                if ((finallist != null && finallist.size() > 0)) {
                    // isrefresh tells the fragment whether these posts come from a refresh (0) or
                    // a footer load (1).
                    indexFragment.updateUi(finallist, isrefresh, null);
                } else {
                    toast("没有跟多数据了");

                }
                pull.onHeaderRefreshFinish();
                pull.onFooterLoadFinish();
            }
        });

        // A context is passed only while page is 1, that is, for the first page of a fresh load;
        // later pages are sent with null.
        sender.setContext(page == 1 ? this : null);
        sender.send();
    }

    private void getData2() {
        HttpSender sender = new HttpSender("http://www.server.example/app/tarento/info", "达人详情", baseMap,
                new MyOnHttpResListener() {

            @Override
            public void doSuccess(String t, String method, String message, int status) {
                TarentoInfo get = gsonUtil.getInstance().json2Bean(t, TarentoInfo.class);
                // The reply is handed whole to the info fragment; both spinners are finished
                // because either gesture can lead here.
                infoFragment.updateUi(get);
                pull.onHeaderRefreshFinish();
                pull.onFooterLoadFinish();
            }
        });
        sender.setContext(this);
        sender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_index:
                tv_index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_index.setTextColor(getResources().getColor(R.color.black));
                tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_info.setTextColor(getResources().getColor(R.color.actionsheet_gray));
                selector_frag = 0;
                // Load-more is enabled only on the post tab; the info tab is a single page.
                pull.setLoadMoreEnable(true);
                displayFragment(indexFragment);
                break;
            case R.id.tv_info:
                tv_index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_index.setTextColor(getResources().getColor(R.color.actionsheet_gray));
                tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_info.setTextColor(getResources().getColor(R.color.black));
                selector_frag = 1;
                pull.setLoadMoreEnable(false);
                // The info data is fetched again on every switch to this tab, and the fragment is
                // shown at once, before the reply arrives.
                getData2();
                displayFragment(infoFragment);
                break;
            case R.id.activity_hipster_details_focus:
                // The dialog text is chosen from the button's current label, so that label stands
                // for the follow state here.
                String message = m_focus.getText().toString().equals("已关注") ? "您确定要取消关注吗？" : "您要关注该用户吗？";
                AlertDialog.Builder dialog = new AlertDialog.Builder(self);
                dialog.setMessage(message);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().cancel();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("uid", user.getUid());
                        map.put("token", user.getToken());
                        map.put("id", id);
                        HttpSender sender = new HttpSender("http://www.server.example/app/tarento/addattention", "关注", map,
                                new MyOnHttpResListener() {

                            @Override
                            public void doSuccess(String data, String method, String message, int status) {
                                toast(message);
                                // The new state comes from the server message: exactly "关注成功"
                                // means now following, and any other message is shown as not
                                // following.
                                m_focus.setText(message.equals("关注成功") ? "已关注" : "+关注");
                                // The fan count is adjusted locally instead of reloaded. For
                                // example, fans "10" becomes 11 after "关注成功" and 9 after any other
                                // success message. The result is stored back into userinfo, so
                                // repeated toggles build on it.
                                int fans = Integer.parseInt(userinfo.getFans());
                                fans = message.equals("关注成功") ? fans + 1 : fans - 1;
                                userinfo.setFans(fans + "");
                                tv_fans.setText("关注：" + userinfo.getFocus() + " | 粉丝：" + fans);
                            }


                            @Override
                            public void doFailure(String data, String method, String message, int status) {
                                // A failure only shows the server message; the label and the count
                                // stay as they were.
                                super.doFailure(data, method, message, status);
                                toast(message);
                            }
                        });
                        sender.setContext(self);
                        sender.send();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().cancel();

                    }
                });
                dialog.show();
                break;
            case R.id.tv_sx:
                // Messaging requires isfriend "1"; for a friend whose name is null, no chat opens
                // and no message is shown.
                if ("1".equals(isfriend)) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("friendId", id);
                    if (userinfo.getName() != null) {
                        intent.putExtra("friendName", userinfo.getName());
                        startActivity(intent);
                    }
                } else {
                    toast("成为知音才能发送私信哦");
                }
                break;
            case R.id.app_add_click:
                // The question screen receives the profile id under "id".
                Intent intent = new Intent(self, QuizActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
        }

    }


    //上拉加载

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Only the post tab pages; on the info tab the footer spinner is simply stopped.
        isrefresh = 1;
        if (selector_frag == 0) {
            getData1();
        } else {
            pull.onFooterLoadFinish();
        }

    }

    //下拉刷新

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        isrefresh = 0;
        // page is reset on either tab; the refresh then restarts the posts from page 1 or fetches
        // the info page again, matching the visible tab.
        page = 1;
        if (selector_frag == 0) {
            getData1();
        } else {
            getData2();
        }
    }


}
