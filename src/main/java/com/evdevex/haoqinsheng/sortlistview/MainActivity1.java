/*
 * Contacts screen with a tab group, a letter side bar and a search box. Tabs 0, 1 and 3 load
 * through getData(): the `url` field picks the endpoint, the response's grouped lists are
 * flattened, tagged with a sort letter by filledData() and appended to that tab's list. Tab 2
 * loads paged "new friend" entries through getNewFriend(), with pull-to-refresh and load-more.
 * `index`, `url`, `page` and `key` are shared state that each tab switch or search sets before
 * calling the loader, and `requestSeq` lets getData() drop responses from superseded requests.
 */
package com.evdevex.haoqinsheng.sortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.AccentionMeAdapter;
import com.evdevex.haoqinsheng.Adapter.NewFriendAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.FocusEntity;
import com.evdevex.haoqinsheng.Entity.NewFriendEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MainActivity1 extends BaseActivity implements View.OnClickListener,
        AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * Single list view whose adapter is swapped per tab; the side bar and item clicks read `index`
     * to know which adapter is current.
     */
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter1;
    private SortAdapter adapter2;
    private NewFriendAdapter adapter3;
    private AccentionMeAdapter adapter4;
    private EditText m_seach;
    private TextView m_bosom_num, m_fans_num;

    /**
     * Current tab: 0 attention, 1 bosom, 2 new friend, 3 "accention me"; it selects the target
     * list in getData() callbacks, search and clicks.
     */
    private int index;
    private AbPullToRefreshView pull;
    /**
     * Page number sent by both loaders; getNewFriend() increments it after each success, and tab 2
     * and tab 3 reset it to 1.
     */
    private int page = 1;
    /**
     * Endpoint used by getData(); tab switches and searches overwrite it before calling getData(),
     * so the call order matters.
     */
    private String url = "http://www.app-host.example/app/centre/contacts";

    private List<FocusEntity> list1 = new ArrayList<>();
    private List<FocusEntity> list2 = new ArrayList<>();
    private List<FocusEntity> list4 = new ArrayList<>();
    private List<NewFriendEntity> list3 = new ArrayList<>();

    private CharacterParser characterParser;
    /**
     * Unfiltered source for filterData(); a null value there would throw on a non-empty filter.
     */
    private List<FocusEntity> SourceDateList;

    private PinyinComparator pinyinComparator;

    private List<FocusEntity> finallist;

    /**
     * Search term sent as the "key" parameter; it stays null until the first Enter in the search
     * box and then persists across tab switches.
     */
    private String key;

    /**
     * Incremented by every getData() call; a callback compares its captured value to this to
     * discard stale responses.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData() runs before initViews() and init(), yet its callback uses the count views and
        // adapters those methods assign, so that response has to arrive after init() has finished.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        initTitleIcon("通讯录", 1, 0, R.drawable.icon_addf);
        getData();

        initViews();
        init();
        findViewById(R.id.btn_friend).setVisibility(View.GONE);
    }

    private void init() {
        m_seach = (EditText) findViewById(R.id.act_txl_edittext);
        RadioGroup radio = (RadioGroup) findViewById(R.id.activity_letter_radiogroup);
        pull = (AbPullToRefreshView) findViewById(R.id.lv_letter_list_pull);
        m_bosom_num = (TextView) findViewById(R.id.bosom_num);
        m_fans_num = (TextView) findViewById(R.id.fans_num);

        m_seach.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press does not reload
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    key = m_seach.getText().toString();
                    // The search reloads only tabs 0, 1 and 3 with the new key; on tab 2 Enter
                    // just hides the keyboard.
                    if (index == 0) {
                        list1.clear();
                        url = "http://www.app-host.example/app/centre/contacts";
                        pull.setPullRefreshEnable(false);
                        pull.setLoadMoreEnable(false);
                        sortListView.setAdapter(adapter1);
                        // The list is cleared before getData(), so the new results replace rather
                        // than append to the old ones.
                        getData();
                    } else if (index == 1) {
                        list2.clear();
                        url = "http://www.app-host.example/app/centre/confidant";
                        pull.setPullRefreshEnable(false);
                        pull.setLoadMoreEnable(false);
                        sortListView.setAdapter(adapter2);
                        getData();
                    } else if (index == 3) {
                        url = "http://www.app-host.example/app/centre/contactme";
                        list4.clear();
                        page = 1;
                        sortListView.setAdapter(adapter4);
                        getData();
                        pull.setLoadMoreEnable(false);
                        pull.setPullRefreshEnable(false);

                    }
                }

                // Returning false lets the EditText still handle the key event itself.
                return false;
            }
        });
        // Listeners are registered once, but pull gestures only act on tab 2, because every other
        // path disables both refresh and load-more.
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        pull.setPullRefreshEnable(false);
        pull.setLoadMoreEnable(false);
        // Each adapter wraps one of the list fields, so callbacks mutate those lists and call
        // notifyDataSetChanged() instead of replacing adapters.
        adapter1 = new SortAdapter(this, list1, "attention");
        adapter2 = new SortAdapter(this, list2, "bosom");
        adapter3 = new NewFriendAdapter(this, list3);
        adapter4 = new AccentionMeAdapter(this, list4);
        sortListView.setAdapter(adapter1);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_attention:
                        index = 0;
                        list1.clear();
                        url = "http://www.app-host.example/app/centre/contacts";
                        pull.setPullRefreshEnable(false);
                        pull.setLoadMoreEnable(false);

                        sortListView.setAdapter(adapter1);
                        getData();
                        break;
                    case R.id.btn_bosom:
                        // Opening the tab hides its unread badge; a later getData() success only
                        // calls setText, which does not make the view visible again.
                        m_bosom_num.setVisibility(View.INVISIBLE);
                        index = 1;
                        list2.clear();
                        url = "http://www.app-host.example/app/centre/confidant";
                        pull.setPullRefreshEnable(false);
                        pull.setLoadMoreEnable(false);

                        sortListView.setAdapter(adapter2);
                        getData();
                        break;
                    case R.id.btn_friend:
                        index = 2;
                        list3.clear();
                        page = 1;
                        sortListView.setAdapter(adapter3);
                        getNewFriend();
                        pull.setLoadMoreEnable(true);
                        pull.setPullRefreshEnable(true);

                        break;

                    case R.id.btn_accention_me:
                        m_fans_num.setVisibility(View.INVISIBLE);
                        index = 3;
                        url = "http://www.app-host.example/app/centre/contactme";
                        list4.clear();
                        page = 1;
                        sortListView.setAdapter(adapter4);
                        getData();
                        pull.setLoadMoreEnable(false);
                        pull.setPullRefreshEnable(false);
                        break;

                    default:
                        break;
                }
            }
        });

        add.setOnClickListener(this);

    }

    @SuppressLint("DefaultLocale")
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.slide_basr);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // The side bar jumps to the first row with the touched letter; only tabs 0 and 1 are
        // searched, so other tabs stay at position 0.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                dialog.setVisibility(View.VISIBLE);

                // 该字母首次出现的位置
                int position = 0;
                if (index == 0) {
                    position = adapter1.getPositionForSection(s.charAt(0));
                } else if (index == 1) {

                    position = adapter2.getPositionForSection(s.charAt(0));
                }

                // getPositionForSection returns -1 when no entry starts with that letter, and the
                // list then keeps its scroll position.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.lv_letter_list);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                System.out.println("caonima");
                // Only tabs 0, 1 and 2 build an intent; on tab 3 `i` stays null and the click does
                // nothing.
                Intent i = null;
                if (index == 0) {
                    i = new Intent(MainActivity1.this, HipsterDetialActivity.class);
                    i.putExtra("id", ((FocusEntity) adapter1.getList().get(position)).getId());
                } else if (index == 1) {
                    i = new Intent(self, HipsterDetialActivity.class);
                    i.putExtra("id", ((FocusEntity) adapter2.getList().get(position)).getId());

                } else if (index == 2) {
                    i = new Intent(self, HipsterDetialActivity.class);
                    i.putExtra("id", ((FocusEntity) adapter2.getList().get(position)).getId());
                }
                if (i != null) {
                    startActivity(i);
                }
            }
        });

    }

    @SuppressLint("DefaultLocale")
    private List<FocusEntity> filledData(List<FocusEntity> date) {
        List<FocusEntity> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            String pinyin = characterParser.getSelling(date.get(i).getName());

            // Starts empty so a zero-length pinyin falls through the regex test and gets "#".
            String sortString = "";
            if (pinyin.length() != 0)
                sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                date.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                date.get(i).setSortLetters("#");
            }

            mSortList.add(date.get(i));
        }
        return mSortList;

    }

    private void filterData(String filterStr) {
        // Matches a name when it contains the filter case-insensitively, or when its pinyin starts
        // with it. For example, filter "zh" keeps a name whose pinyin is "zhangsan". An empty
        // filter keeps everything.
        List<FocusEntity> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // This aliases SourceDateList rather than copying it, so the sort below reorders the
            // source list too.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (FocusEntity sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        // Results always go to adapter1, whatever tab is current.
        adapter1.updateListView(filterDateList);
    }

    @SuppressWarnings("unchecked")
    private void getData() {

        // `seq` is captured for the callback. If tab 1 is tapped and then tab 0, calls 2 and 3 are
        // issued, and the late reply to call 2 is ignored because requestSeq is then 3.
        final int seq = ++requestSeq;
        // baseMap is shared with getNewFriend(), so it is cleared first to avoid sending the other
        // loader's parameters.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        // A page size of 500 fetches a whole contact list in one request; pull paging stays
        // disabled on these tabs.
        baseMap.put("pagesize", "500");
        baseMap.put("key", key);
        HttpSender sender = new HttpSender(url, "获取我的关注", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                if (seq != requestSeq) {
                    return;
                }
                finallist = new ArrayList<>();
                Map<String, Object> map = gsonUtil.getInstance().json2Map(data);
                Object list = map.get("list");
                // The casts assume the counts arrive as JSON strings. Null, "" and "0" all hide
                // the badge instead of showing a number.
                String bosomNum = (String) map.get("bosomNum");
                String fansNum = (String) map.get("fansNum");
                if (bosomNum != null && !bosomNum.equals("") && !bosomNum.equals("0")) {
                    m_bosom_num.setText(bosomNum);
                } else {
                    m_bosom_num.setVisibility(View.INVISIBLE);
                }

                if (fansNum != null && !fansNum.equals("") && !fansNum.equals("0")) {
                    m_fans_num.setText(fansNum);
                } else {
                    m_fans_num.setVisibility(View.INVISIBLE);
                }

                String json_list = gsonUtil.getInstance().toJson(list);
                // When the server sends an empty string instead of an object for "list", it
                // serialises to `""` and parsing is skipped, leaving the lists unchanged.
                if (json_list != null && !json_list.equals("\"\"")) {
                    Map<String, Object> map1 = gsonUtil.getInstance().json2Map(json_list);
                    List<Object> OList = new ArrayList<>();
                    // "list" is an object whose values are arrays of entities. Each value is
                    // re-serialised and parsed as List<FocusEntity>, then appended, flattening
                    // every group into one list.
                    for (String key : map1.keySet()) {
                        OList.add(map1.get(key));
                    }

                    for (int i = 0; i < OList.size(); i++) {
                        String json_o = gsonUtil.getInstance().toJson(OList.get(i));
                        List<FocusEntity> fo_list = (List<FocusEntity>) gsonUtil.getInstance().json2List(json_o, new TypeToken<List<FocusEntity>>() {
                        }.getType());

                        finallist.addAll(fo_list);

                    }

                    List<FocusEntity> lists = filledData(finallist);
                    // 根据a-z进行排序
                    Collections.sort(lists, pinyinComparator);
                    // The result goes to whichever tab is current when the response arrives, not
                    // when the request started, which is why the sequence check above matters.
                    if (index == 0) {
                        list1.addAll(lists);
                        adapter1.notifyDataSetChanged();
                    } else if (index == 1) {
                        list2.addAll(lists);
                        adapter2.notifyDataSetChanged();

                    } else if (index == 3) {
                        list4.addAll(lists);
                        adapter4.notifyDataSetChanged();
                    }
                }

            }
        });
        sender.setContext(this);
        sender.send();

    }

    @SuppressWarnings("unchecked")
    private void getNewFriend() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        // New friends are paged 20 at a time, and the page number advances only on a successful
        // reply.
        baseMap.put("pagesize", "20");

        HttpSender sender = new HttpSender("http://www.app-host.example/app/contacts/newfriend", "新的朋友", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
                page++;
                HttpBaseList<NewFriendEntity> temp = (HttpBaseList<NewFriendEntity>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<NewFriendEntity>>() {
                }.getType());

                List<NewFriendEntity> finallist = temp.getList();
                // An empty or missing list leaves list3 as it is, but the adapter is still
                // notified.
                if (finallist != null && finallist.size() > 0) {
                    list3.addAll(finallist);

                }
                adapter3.notifyDataSetChanged();
            }
        });
        sender.setContext(this);
        sender.send();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_add_click:
                inintent(this, AddNewFriendActivity.class);
                break;

            default:
                break;
        }

    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down refresh restarts paging: it clears the shown rows, resets page to 1 and
        // reloads the first page.
        list3.clear();
        adapter3.notifyDataSetChanged();
        page = 1;
        getNewFriend();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loads the next page, since `page` was already advanced by the previous successful
        // getNewFriend() reply.
        getNewFriend();
    }
}
