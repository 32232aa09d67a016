/*
 * Shows three teacher lists that the user switches between with a radio group: the teachers list
 * (type 0), newly invited teachers (type 1) and a waiting list (type 2). Each tab has its own
 * backing list, adapter and request method. Switching tabs or pulling down resets page to 1,
 * clears that tab's list and fetches again, and setAdapter keeps the ListView's adapter matched to
 * type. Only the teachers tab loads further pages on footer pull, and its response also supplies
 * the categories for a popup on m_name; choosing a category sets cid and reloads. Tapping a row
 * opens MusicTeacherDetailsAct with the id taken from the list that matches the current type.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.CenterRoomStudent3Adapter;
import com.evdevex.haoqinsheng.Adapter.CenterRoomStudent4Adapter;
import com.evdevex.haoqinsheng.Adapter.TeacherManageAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterTeacher;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.InvitesSudent;
import com.evdevex.haoqinsheng.Entity.MyRoomEntity;
import com.evdevex.haoqinsheng.Entity.TeacherEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.dialog.PopUtils;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师管理界面
 */
public class TeacherManageAct extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private RadioGroup group;
    private ListView lv;
    private AbPullToRefreshView pull;
    /**
     * One page counter is shared by all three tabs, so every tab switch and refresh sets it back
     * to 1 before requesting.
     */
    private int page = 1;
    /**
     * cid is sent with the teachers request and stays null until a category is picked from the
     * popup.
     */
    private String key, cid;
    /**
     * Row positions in each list match ListView positions only while that list's adapter is
     * attached, which onItemClick relies on.
     */
    private List<TeacherEntity> list1 = new ArrayList<TeacherEntity>();
    private List<InvitesSudent> list2 = new ArrayList<InvitesSudent>();
    private List<MyRoomEntity> list3 = new ArrayList<MyRoomEntity>();
    private CenterRoomStudent3Adapter adapter2;
    private CenterRoomStudent4Adapter adapter3;
    /**
     * Stays null until the first teachers response builds it, which is why onClick checks for null
     * before showing it.
     */
    private PopUtils popu;
    private TeacherManageAdapter adpter1;
    /**
     * Opens the category popup and is visible only on the teachers tab.
     */
    private View m_name;
    /**
     * 0：教师列表，1：新增老师，2：等待列表
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_manage);
        initTitleIcon("教师管理", 1, 0, 0);
        initTitleText("", "");
        findView();
    }

    /**
     * A type outside 0 to 2 leaves whatever adapter is already attached.
     */
    private void setAdapter() {
        if (type == 0) {
            lv.setAdapter(adpter1);
        } else if (type == 1) {
            lv.setAdapter(adapter2);
        } else if (type == 2) {
            lv.setAdapter(adapter3);
        }
    }

    private void findView() {
        group = (RadioGroup) findViewById(R.id.activity_teacher_manage_radiogroup);
        lv = (ListView) findViewById(R.id.activity_teacher_manage_lv);
        pull = (AbPullToRefreshView) findViewById(R.id.activity_teacher_manage_lv_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        m_name = findViewById(R.id.activity_teacher_manage_name);
        m_name.setOnClickListener(this);
        adpter1 = new TeacherManageAdapter(this, list1, R.layout.adapter_teacher_manage);
        adapter2 = new CenterRoomStudent3Adapter(this, list2);
        adapter3 = new CenterRoomStudent4Adapter(self, list3, "teacher");
        // type is still its default 0 here, so the teachers adapter is attached first, matching
        // the getData1 call at the end of this method.
        setAdapter();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets type and swaps the adapter before clearing, so the notify call
                // reaches the adapter now on screen and no stale rows from the old page remain.
                if (checkedId == R.id.activity_teacher_manage_radiobutton1) {
                    type = 0;
                    m_name.setVisibility(View.VISIBLE);
                    setAdapter();
                    page = 1;
                    list1.clear();
                    adpter1.notifyDataSetChanged();
                    getData1();
                } else if (checkedId == R.id.activity_teacher_manage_radiobutton2) {
                    type = 1;
                    m_name.setVisibility(View.GONE);
                    setAdapter();
                    page = 1;
                    list2.clear();
                    adapter2.notifyDataSetChanged();
                    getData2();
                } else if (checkedId == R.id.activity_teacher_manage_radiobutton3) {
                    type = 2;
                    m_name.setVisibility(View.GONE);
                    setAdapter();
                    page = 1;
                    list3.clear();
                    adapter3.notifyDataSetChanged();
                    getData3();
                }

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is read from the list for the current type; if type and the attached
                // adapter ever differed, it would index the wrong list.
                Intent intent = new Intent(self, MusicTeacherDetailsAct.class);
                if (type == 0) {
                    intent.putExtra("id", list1.get(position).getId());
                } else if (type == 1) {
                    intent.putExtra("id", list2.get(position).getId());
                } else if (type == 2) {
                    intent.putExtra("id", list3.get(position).getId());
                }
                startActivity(intent);
            }
        });
        // Loads the teachers tab when the screen opens.
        getData1();
    }

    /**
     * 获取等待列表数据
     */
    private void getData3() {
        // baseMap is shared by all three requests, so it is cleared first to keep keys such as cid
        // or key from an earlier request out of this one.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "20");
        String url = "http://www.app-host.example/app/classroom/dengteacher";
        HttpSender sender = new HttpSender(url, "等待列表", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info,
                                          int status) {
                        super.doSuccess(pull);
                        HttpBaseList<MyRoomEntity> temp = gsonUtil
                                .getInstance()
                                .json2List(data,
                                        new TypeToken<HttpBaseList<MyRoomEntity>>() {
                                        }.getType());
                        List<MyRoomEntity> finallist = temp.getList();
                        // An empty or missing list shows a toast and leaves the existing rows as
                        // they are.
                        if (finallist != null && finallist.size() > 0) {
                            list3.addAll(finallist);
                        } else {
                            toast("没有数据了");
                        }
                        adapter3.notifyDataSetChanged();
                    }
                });
        sender.setContext(self);
        sender.send();
    }

    /**
     * 获取老师管理数据
     */
    private void getData1() {
        // Cleared first because getData2 and getData3 fill the same shared map.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("key", key);
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "15");
        baseMap.put("cid", cid);
        HttpSender sender = new HttpSender("http://www.app-host.example/app/centre/teacher",
                "教师管理列表", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info,
                                  int status) {
                super.doSuccess(pull);
                // page is increased on every successful response, even an empty one. For example,
                // the first load sends page 1 and leaves page at 2, so the next footer load asks
                // for page 2.
                page++;
                CenterTeacher get = gsonUtil.getInstance().json2Bean(data, CenterTeacher.class);
                List<TeacherEntity> finallist = get.getList();
                if (finallist != null && finallist.size() > 0) {
                    list1.addAll(finallist);
                } else {
                    toast("没有数了");
                }
                adpter1.notifyDataSetChanged();
                // Category names are copied in cateList order, so a popup position maps straight
                // back to the same cateList index. For example, picking position 2 uses
                // cateList.get(2).getId() as cid.
                List<IdAndName> cateList = get.getCate();
                String[] strs = new String[cateList.size()];
                for (int i = 0; i < cateList.size(); i++) {
                    strs[i] = cateList.get(i).getName();
                }
                // A new popup replaces the old one on every response, including footer loads.
                popu = new PopUtils(self, m_name, R.layout.pop_item, R.id.pop_id, strs,
                        new PopUtils.OnItemClick() {

                            @Override
                            public void onitemclick(View view, String item, int position) {
                                // A category pick restarts paging from page 1 with an empty list,
                                // so the filtered results do not mix with earlier rows.
                                cid = cateList.get(position).getId();
                                page = 1;
                                list1.clear();
                                adpter1.notifyDataSetChanged();
                                getData1();

                            }
                        }, false);
            }
        });
        sender.setContext(self);
        sender.send();
    }

    /**
     * 获取新增老师数据
     */
    private void getData2() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("key", key);
        baseMap.put("page", page + "");
        // Asks for up to 300 entries in one request; this method never changes page.
        baseMap.put("pagesize", "300");
        HttpSender sender = new HttpSender("http://www.app-host.example/app/classroom/inviteteacher",
                "新增老师", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info,
                                          int status) {
                        super.doSuccess(pull);
                        HttpBaseList<InvitesSudent> temp = gsonUtil
                                .getInstance()
                                .json2List(data,
                                        new TypeToken<HttpBaseList<InvitesSudent>>() {
                                        }.getType());
                        List<InvitesSudent> finallist = temp.getList();
                        // Only a null list is skipped here. An empty list adds nothing and shows
                        // no toast.
                        if (finallist != null) {
                            list2.addAll(finallist);
                        }
                        adapter2.notifyDataSetChanged();
                    }
                });
        sender.setContext(self);
        sender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_teacher_manage_name:
                if (popu != null) {
                    popu.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (type == 0) {
            getData1();
        } else {
            pull.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Each branch resets paging and reloads only the tab that is currently showing.
        if (type == 0) {
            page = 1;
            list1.clear();
            adpter1.notifyDataSetChanged();
            getData1();
        } else if (type == 1) {
            page = 1;
            list2.clear();
            adapter2.notifyDataSetChanged();
            getData2();
        } else {
            page = 1;
            list3.clear();
            adapter3.notifyDataSetChanged();
            getData3();
        }
    }
}
