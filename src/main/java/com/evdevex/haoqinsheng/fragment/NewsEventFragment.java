/*
 * Shows a paged grid of the latest events, which can be filtered by region and by date, and opens
 * an event's details when a cell is tapped. getService posts the user's credentials, the page
 * number, a page size of 10 and any filters that are set. It converts each returned NewEventObj
 * into a Competition appended to the list the adapter reads, and advances the page counter only
 * when data arrives. A header pull, a chosen date or a chosen region all go through
 * onHeaderRefresh, which resets to page 1 and clears the grid before fetching; a footer pull
 * fetches the next page. Users whose group is "3" or "4" and whose identity flag is "1" also get a
 * title button that opens the release screen.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.Entity.NewEventObj;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.View.Calendar.CalendarPopu;
import com.evdevex.haoqinsheng.activity.EventDetails;
import com.evdevex.haoqinsheng.activity.ReleaseActivityAct;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsEventFragment extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private View view;
    AbPullToRefreshView pull;
    private GridView gv;
    private RadioGroup radiogroup;
    private TextView button1;
    private TextView button2;
    EventAdapter adapter;
    List<Competition> list = new ArrayList<>();
    private AreaPopuWindows popu;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty response, and is
     * reset by onHeaderRefresh.
     */
    private int page = 1;
    /**
     * Region and date filters are sent only when non-blank. onHeaderRefresh does not clear them,
     * so a chosen filter stays in force for later refreshes and pages.
     */
    private String province;
    private String city;
    private String area;
    private String time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_event, container, false);
        initTitleIcon(view, "最新活动", 0, 0, 0);
        // BaseActivity.user must already be set with a non-null group id and identity flag,
        // because equals is called on both.
        if ((BaseActivity.user.getGroupid().equals("3") || BaseActivity.user.getGroupid().equals("4")) && BaseActivity.user.getIsIdent().equals("1")) {
            initTitleText(view, "", "发布活动");
            add.setOnClickListener(this);
        }
        findView();
        getService();
        return view;
    }

    private void findView() {
        gv = (GridView) view.findViewById(R.id.activity_event_gv);
        radiogroup = (RadioGroup) view
                .findViewById(R.id.activity_event_radiogroup);
        view.findViewById(R.id.activity_event_radiobutton1_ll).setOnClickListener(this);
        view.findViewById(R.id.activity_event_radiobutton2_ll).setOnClickListener(this);
        button1 = (TextView) view.findViewById(R.id.activity_event_radiobutton1);
        button2 = (TextView) view.findViewById(R.id.activity_event_radiobutton2);
        adapter = new EventAdapter(activity, list,
                R.layout.adapter_event);
        pull = (AbPullToRefreshView) view.findViewById(R.id.activity_event_gv_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long rowId) {
                Intent intent = new Intent(activity, EventDetails.class);
                intent.putExtra("type", "event");
                intent.putExtra("params", list.get(position).getId());
                startActivity(intent);

            }
        });
        // The region popup is built once and reused; clicks on the region button only toggle it.
        popu = new AreaPopuWindows(activity, gv, button1);
    }

    private void getService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("page", page + "");
        // The page size is fixed at 10.
        map.put("pagesize", 10 + "");
        if (!StringUtil.isBlank(province))
            map.put("province", province);
        if (!StringUtil.isBlank(city))
            map.put("city", city);
        if (!StringUtil.isBlank(area))
            map.put("area", area);
        if (!StringUtil.isBlank(time))
            map.put("time", time);
        HttpSender sender = new HttpSender(
                "https://app.example/app/tarento/getactivity", "最新活动", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String result, String method, String ext, int outime) {
                super.doSuccess(pull);
                HttpBaseList<NewEventObj> temp = (HttpBaseList<NewEventObj>) gsonUtil.getInstance().json2List(result, new TypeToken<HttpBaseList<NewEventObj>>() {
                }.getType());
                List<NewEventObj> listb = temp.getList();
                // An empty or missing list shows "no data" on page 1 and "no more data" on later
                // pages. The page counter is left alone, so the next footer pull asks for the same
                // page again.
                if (listb == null || listb.size() == 0) {
                    toast(page == 1 ? "暂无数据" : "已无更多数据");
                } else {
                    // The page counter advances before the rows are added. For example, a first
                    // response with 10 items sets page to 2 and leaves 10 cells, and the next
                    // footer pull requests page 2.
                    ++page;
                    for (int i = 0; i < (listb == null ? 0 : listb
                            .size()); i++) {
                        Competition comm = new Competition();
                        comm.setId(listb.get(i).getId());
                        comm.setBtime(listb.get(i).getBtime());
                        comm.setPic(listb.get(i).getPic());
                        comm.setTitle(listb.get(i).getTitle());
                        comm.setVenue(listb.get(i).getVenue());
                        list.add(comm);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        });
        // Only first-page requests are given the activity as context; requests for later pages get
        // null.
        sender.setContext(page == 1 ? getActivity() : null);
        sender.send();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.app_add_click:
                Intent intent = new Intent(getActivity(), ReleaseActivityAct.class);
                startActivity(intent);
                break;
            case R.id.activity_event_radiobutton2_ll:
                CalendarPopu Cpopu = new CalendarPopu(activity, v, null);
                Cpopu.setClick(new CalendarPopu.ClickDateBack() {

                    @Override
                    public void back(String content) {
                        // The picked date is reformatted through DateUtil and stored as the time
                        // filter, and the grid restarts from page 1 with it.
                        time = DateUtil.formatToString("", content);
                        onHeaderRefresh(null);

                    }
                });
                Cpopu.showAsDropDown(v);
                break;
            case R.id.activity_event_radiobutton1_ll:
                // Tapping the region button hides the popup if it is open. Otherwise it shows the
                // popup, dims the grid to 30% opacity and changes the button's right-hand icon.
                if (popu.getPopu().isShowing()) {
                    popu.getPopu().dismiss();
                } else {
                    popu.getPopu().showAsDropDown(v);
                    gv.setAlpha(0.3f);
                    button1.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.icon_downon),
                            null);
                }
                if (popu != null) {
                    // The dismiss listener is registered on every click of this button.
                    popu.setListener(new AreaPopuWindows.OnDismissBackListener() {
                        @Override
                        public void dismiss(String area_str) {
                            // The region is accepted only when it splits on commas into exactly
                            // two parts. For example, "A,B" sets province A and city B and
                            // refreshes, while "A,B,C" gives three parts and is ignored.
                            if (!StringUtil.isBlank(area_str) && area_str.contains(",")) {
                                String citys[] = area_str.split(",");
                                if (citys.length == 2) {
                                    province = citys[0];
                                    city = citys[1];
                                    onHeaderRefresh(null);
                                }
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullView) {
        // Resetting page and clearing the list before getService makes the request fetch page 1
        // into an empty grid. The pullView argument is never read, so internal callers pass null.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getService();

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullView) {
        // Requests the current value of page, which the previous successful response has already
        // advanced.
        getService();

    }
}
