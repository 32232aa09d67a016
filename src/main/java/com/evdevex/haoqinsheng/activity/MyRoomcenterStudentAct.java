/*
 * Shows a paged student list under four tabs for the signed-in user, and each tab has its own list
 * and adapter that take turns on one ListView. A tab change, pull-down refresh or category pick
 * resets page to 1, empties the matching lists and calls one of three loaders. Each loader posts
 * the user's uid and token, and on success it advances page and appends the returned rows. The
 * type field sends footer loads, item clicks and responses to the right list, and the
 * recommended/all loader also rebuilds the category popup that ll_cid opens.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.CenterRoomStudent3Adapter;
import com.evdevex.haoqinsheng.Adapter.CenterRoomStudent4Adapter;
import com.evdevex.haoqinsheng.Adapter.CenterRoomStudentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterStudent;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.InvitesSudent;
import com.evdevex.haoqinsheng.Entity.MyRoomEntity;
import com.evdevex.haoqinsheng.Entity.StudentEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.dialog.PopUtils;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the header-refresh, footer-load and click listener; the click listener is
 * only attached to ll_cid.
 */
public class MyRoomcenterStudentAct extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {

    private AbPullToRefreshView pull;
    private ListView listview;
    private RadioGroup radiogroup;
    /**
     * list1 holds the type 0 rows and list2 the type 1 rows; both come from the same endpoint and
     * differ only in the isrec value sent.
     */
    private List<StudentEntity> list1 = new ArrayList<>();
    private List<StudentEntity> list2 = new ArrayList<>();
    private List<InvitesSudent> list3 = new ArrayList<>();
    private List<MyRoomEntity> list4 = new ArrayList<>();
    private CenterRoomStudentAdapter adapter1;
    private CenterRoomStudentAdapter adapter2;
    private CenterRoomStudent3Adapter adapter3;
    private CenterRoomStudent4Adapter adapter4;
    /**
     * Sent as the isrec parameter: empty for type 0 and "1" for type 1.
     */
    private String isrec = "";
    /**
     * Next page to request. It is reset to 1 before a fresh load and raised by each successful
     * response, so once page 1 arrives a footer load asks for page 2.
     */
    private int page = 1;
    private int type = 0;//0 推荐  1 全部  2 邀请   3 等待列表
    private View ll_cid;
    private TextView cid_name;
    /**
     * key is never assigned in this class; groupid is only set when a category is picked from the
     * popup and only getData1 sends it.
     */
    private String key, groupid;
    /**
     * Stays null until the first successful getData1 response builds it, which is why onClick
     * checks it.
     */
    private PopUtils popu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centeroom_student);
        initTitleIcon("学生管理", 1, 0, 0);
        initTitleText("", "搜索");
        init();
    }

    private void init() {
        listview = (ListView) findViewById(R.id.list_centerroom_student_list);
        pull = (AbPullToRefreshView) findViewById(R.id.list_centerroom_student_list_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        radiogroup = (RadioGroup) findViewById(R.id.activity_room_student_radiogroup);
        ll_cid = findViewById(R.id.activity_room_student_ll);
        ll_cid.setOnClickListener(this);
        cid_name = (TextView) findViewById(R.id.activity_room_student_cid);

        adapter1 = new CenterRoomStudentAdapter(list1, MyRoomcenterStudentAct.this, "全部");
        adapter2 = new CenterRoomStudentAdapter(list2, MyRoomcenterStudentAct.this, "推荐");
        adapter3 = new CenterRoomStudent3Adapter(this, list3);
        adapter4 = new CenterRoomStudent4Adapter(self, list4, "student");
        // The type 0 adapter is shown first, matching the initial getData1 call made with an empty
        // isrec.
        listview.setAdapter(adapter1);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Intent intent = new Intent(self, HipsterDetialActivity.class);
                // arg2 is the row position in the list behind the current adapter, so the id is
                // read from the list that matches type. Types 0, 1 and 3 pass a uid and type 2
                // passes the invite entry's id.
                switch (type) {
                    case 0:
                        intent.putExtra("id", list1.get(arg2).getUid());
                        break;
                    case 1:
                        intent.putExtra("id", list2.get(arg2).getUid());
                        break;
                    case 2:
                        intent.putExtra("id", list3.get(arg2).getId());
                        break;
                    case 3:
                        intent.putExtra("id", list4.get(arg2).getUid());
                        break;
                }

                startActivity(intent);
            }
        });

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Each branch swaps the adapter before it clears that adapter's list, so the
                // ListView shows the emptied list at once, then loads again from page 1.
                switch (arg1) {
                    case R.id.activity_room_student_tj://推荐
                        isrec = "";
                        type = 0;
                        listview.setAdapter(adapter1);
                        list1.clear();
                        adapter1.notifyDataSetChanged();
                        page = 1;
                        getData1();
                        break;
                    case R.id.activity_room_student_all://全部
                        isrec = "1";
                        type = 1;
                        listview.setAdapter(adapter2);
                        list2.clear();
                        adapter2.notifyDataSetChanged();
                        page = 1;
                        getData1();
                        break;
                    case R.id.activity_room_student_new://邀请
                        // The invite and waiting tabs leave isrec alone, since only getData1 sends
                        // it.
                        type = 2;
                        listview.setAdapter(adapter3);
                        page = 1;
                        list3.clear();
                        adapter3.notifyDataSetChanged();
                        getData2();
                        break;
                    case R.id.activity_room_student_wati://等待列表
                        type = 3;
                        listview.setAdapter(adapter4);
                        page = 1;
                        list4.clear();
                        adapter4.notifyDataSetChanged();
                        getData3();
                        break;
                }
            }
        });

        // First load for the default tab, type 0.
        getData1();
    }

    private void getData3() {
        // baseMap is shared with getData1, so it is cleared to drop key, isrec, groupid and type
        // before the waiting-list parameters go in.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "20");

        // Group "3" uses the teacher endpoint; any other group, including "4", uses the classroom
        // endpoint.
        String url = "http://www.musicschool.example/app/classroom/dengstudent";
        if (user.getGroupid().equals("3")) {
            url = "http://www.musicschool.example/app/teacher/dengstudent";
        } else if (user.getGroupid().equals("4")) {
            url = "http://www.musicschool.example/app/classroom/dengstudent";
        }

        HttpSender sender = new HttpSender(url, "等待列表", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // page advances on every success, even when the page comes back empty.
                super.doSuccess(pull);
                page++;

                HttpBaseList<MyRoomEntity> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<MyRoomEntity>>() {
                }.getType());

                List<MyRoomEntity> finallist = temp.getList();
                // A missing or empty page leaves list4 unchanged and shows a no-more-data toast.
                if (finallist != null && finallist.size() > 0) {
                    list4.addAll(finallist);
                } else {
                    toast("没有数据了");
                }
                adapter4.notifyDataSetChanged();
            }
        });
        sender.setContext(self);
        sender.send();

    }

    /**
     * Loads the recommended or full list with a page size of 15. isrec picks which one, and key
     * and groupid are sent as they stand.
     */
    private void getData1() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("key", key);
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "15");
        baseMap.put("isrec", isrec);
        baseMap.put("groupid", groupid);
        // This type parameter carries the user's group id, not the tab type field.
        baseMap.put("type", user.getGroupid());

        HttpSender sender = new HttpSender("http://www.musicschool.example/app/centre/student", "学生列表", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
                page++;

                // One response carries both the student rows and the category list for the popup.
                CenterStudent get = gsonUtil.getInstance().json2Bean(data, CenterStudent.class);
                final List<IdAndName> cateList = get.getCate();

                List<StudentEntity> finallist = get.getList();
                // Rows are routed by the type in force when the response arrives; for types 2 and
                // 3 they are added to neither list, though page has already advanced.
                if (type == 0) {
                    if (finallist != null && finallist.size() > 0) {
                        list1.addAll(finallist);
                    } else {
                        toast("没数据了（推荐）");
                    }
                    adapter1.notifyDataSetChanged();
                } else if (type == 1) {
                    if (finallist != null && finallist.size() > 0) {
                        list2.addAll(finallist);
                    } else {
                        toast("没数据了（全部）");
                    }
                    adapter2.notifyDataSetChanged();
                }

                // Names are copied in cateList order, so the position the popup reports maps
                // straight back to the matching category id.
                final String[] strs = new String[cateList.size()];
                for (int i = 0; i < cateList.size(); i++) {
                    strs[i] = cateList.get(i).getName();
                }

                // Every successful load replaces the popup with a new one anchored on ll_cid.
                popu = new PopUtils(self, ll_cid, R.layout.pop_item, R.id.pop_id,
                        strs, new PopUtils.OnItemClick() {
                    @Override
                    public void onitemclick(View view, String str, int position) {
                        // A picked category stores its id, restarts at page 1, empties all four
                        // lists and reloads the current tab; only the getData1 path sends the new
                        // groupid.
                        groupid = cateList.get(position).getId();
                        page = 1;
                        list1.clear();
                        adapter1.notifyDataSetChanged();
                        list2.clear();
                        adapter2.notifyDataSetChanged();
                        list3.clear();
                        adapter3.notifyDataSetChanged();
                        list4.clear();
                        adapter4.notifyDataSetChanged();
                        if (type == 3) {
                            getData3();
                        } else if (type != 2) {
                            getData1();
                        } else {
                            getData2();
                        }


                    }
                }, false);
            }
        });
        sender.setContext(self);
        sender.send();
    }

    /**
     * Uses its own map instead of baseMap and always sends an empty key. Group "4" gets the
     * classroom invite endpoint and group "3" the teacher one.
     */
    private void getData2() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("key", "");
        map.put("page", page + "");
        map.put("pagesize", "15");
        String url = null;
        if (user.getGroupid().equals("4")) {
            url = "http://www.musicschool.example/app/classroom/invitestudent";
        } else if (user.getGroupid().equals("3")) {
            url = "http://www.musicschool.example/app/teacher/invitestudent";
        }

        HttpSender sender = new HttpSender(url, "邀请学生列表", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
                page++;
                HttpBaseList<InvitesSudent> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<InvitesSudent>>() {
                }.getType());

                List<InvitesSudent> finallist = temp.getList();
                // Unlike the other loaders, an empty page shows no toast here.
                if (finallist != null && finallist.size() > 0) {
                    list3.addAll(finallist);
                }
                adapter3.notifyDataSetChanged();
            }
        });
        sender.setContext(self);
        sender.send();
    }


    @Override
    public void onClick(View paramView) {
        // Does nothing until a getData1 response has built the popup.
        if (popu != null) {
            popu.show();
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView arg0) {
        // Asks for the next page of the current tab without clearing anything or resetting page.
        if (type == 0 || type == 1) {
            getData1();
        } else if (type == 3) {
            getData3();
        } else {
            getData2();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView arg0) {
        page = 1;
        // For types 0 and 1 both lists are cleared, because both are filled by getData1.
        if (type == 0 || type == 1) {
            list1.clear();
            adapter1.notifyDataSetChanged();
            list2.clear();
            adapter2.notifyDataSetChanged();
            getData1();
        } else if (type == 3) {
            list4.clear();
            adapter4.notifyDataSetChanged();
            getData3();
        } else {
            list3.clear();
            adapter3.notifyDataSetChanged();
            getData2();
        }
    }
}
