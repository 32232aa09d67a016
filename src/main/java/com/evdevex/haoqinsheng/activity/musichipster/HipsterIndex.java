/*
 * Fragment that shows a host activity's posts in a list and lets the user narrow them by post type
 * through a drop-down menu. The host pushes each page of posts in through updateUi; every post is
 * kept in allList, while list, the list the adapter was built on, holds only those that match
 * screenType. Picking a type in the popup rebuilds list from allList without a new request.
 * Picking the first entry instead clears the filter, resets the host's shared page counter and
 * calls back into the host. Tapping a row opens a detail screen for that post's id and type.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.haoqinsheng.Adapter.CommentAdapter;
import com.evdevex.haoqinsheng.Adapter.PopuWindowsAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class HipsterIndex extends BaseFragment {

    private View mview;
    private HipsterDetialActivity activity_this;
    /**
     * Rows currently shown: the subset of allList that passes the type filter.
     */
    private List<Blogd> list = new ArrayList<Blogd>();
    /**
     * Every post received since the last refresh, unfiltered; ScreenList rebuilds list from it, so
     * switching types needs no new request.
     */
    private List<Blogd> allList = new ArrayList<Blogd>();
    private ListViewInScrollView lv_comments;
    private CommentAdapter adapter2;

    private LinearLayout ll_sx, ll_sxx;
    private ImageView iv_pop;
    private PopupWindow popupWindow;
    private PopuWindowsAdapter adapter;

    private String id;
    /**
     * Type code of the active filter, "1" to "6"; null means show everything. ScreenList sets it,
     * the first menu entry clears it, and updateUi reads it so later pages keep the same filter.
     */
    private String screenType;

    public HipsterIndex() {
    }

    /**
     * Only stores id; the no-arg constructor leaves it null.
     */
    public HipsterIndex(String id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.hipsterindex_fragment, container,
                false);
        // findView runs before activity_this is assigned; its listeners read activity_this only
        // when tapped, after onCreateView has returned.
        findView();
        // The host must be a HipsterDetialActivity, otherwise this cast throws ClassCastException.
        activity_this = (HipsterDetialActivity) getActivity();
        return mview;
    }

    private void findView() {

        lv_comments = (ListViewInScrollView) mview.findViewById(R.id.lv_comments);
        iv_pop = (ImageView) mview.findViewById(R.id.iv_pop);

        adapter2 = new CommentAdapter(activity, list, R.layout.adapter_comments);
        lv_comments.setAdapter(adapter2);

        // Builds popupWindow here, before the toggle listener below, which dereferences it.
        showPopupWindow();

        ll_sxx = (LinearLayout) mview.findViewById(R.id.ll_sxx);
        ll_sxx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap on the bar closes the open popup instead of showing it again.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                }
            }
        });

        lv_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long itemId) {
                Intent intent;
                intent = new Intent(activity, PlazaMusicDetailsActivity.class);
                // Position indexes list, the filtered list, so with a filter on, row 0 is the
                // first post of that type, not the first post in allList.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("type", list.get(position).getType());
                startActivity(intent);
            }
        });

    }

    /**
     * When isrefresh is 0, both lists are emptied first. Any other value appends the page. Every
     * item goes into allList; list takes only those matching the type picked in the menu, if any.
     */
    public void updateUi(List<Blogd> finallist, int isrefresh, String type) {
        if (isrefresh == 0) {
            list.clear();
            allList.clear();
        }

        allList.addAll(finallist);
        for (Blogd b : finallist) {
            // Example: with screenType "2" and a page whose types are [1, 2, 2], all three posts
            // go into allList but only the two type-2 posts reach list.
            if (screenType == null || screenType.equals(b.getType())) {
                list.add(b);
            }
        }
        adapter2.notifyDataSetChanged();
    }

    // 按照type筛选
    private List<Blogd> ScreenList(String type) {
        System.out.println(type.equals("3") ? "zhaopian" : "不是-----------");
        // Stored before filtering so that pages pushed later through updateUi are filtered by the
        // same type.
        screenType = type;
        List<Blogd> newList = new ArrayList<Blogd>();
        for (int i = 0; i < allList.size(); i++) {
            // Example: allList types [1, 3, 3, 2] with type "3" leaves list holding the two type-3
            // posts, in their original order.
            if (allList.get(i).getType().equals(type)) {
                newList.add(allList.get(i));
            }
        }
        // The contents are replaced in place; the field keeps referring to the same list object
        // that was handed to adapter2.
        list.clear();
        list.addAll(newList);
        adapter2.notifyDataSetChanged();
        return newList;
    }

    // 初始化弹出窗口
    private void showPopupWindow() {
        // 初始化弹出布局
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_window, null);
        ListView popuList = (ListView) contentView.findViewById(R.id.popuwindow_lv);
        // Order matters: position 0 is the "all" entry, and positions 1 to 6 map to type codes "1"
        // to "6" in the switch below.
        List<String> list_popu = new ArrayList<String>();
        list_popu.add("全部");
        list_popu.add("视频");
        list_popu.add("音乐");
        list_popu.add("照片");
        list_popu.add("日志");
        list_popu.add("乐谱");
        list_popu.add("讨论");
        adapter = new PopuWindowsAdapter(activity, list_popu, R.layout.adapter_popuwindows);

        popuList.setAdapter(adapter);
        popuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is marked as selected before notifying, so the highlight is
                // redrawn.
                adapter.setselector(position);
                adapter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        // Unlike the other entries, "all" does not refilter locally: it clears the
                        // filter, sets the static page of HipsterDetialActivity to 1 and calls
                        // getData1 on the host.
                        screenType = null;
                        HipsterDetialActivity.page = 1;
                        activity_this.getData1();
                        break;
                    case 1:
                        ScreenList("1");
                        break;
                    case 2:
                        ScreenList("2");
                        break;
                    case 3:
                        ScreenList("3");
                        break;
                    case 4:
                        ScreenList("4");
                        break;
                    case 5:
                        ScreenList("5");
                        break;
                    case 6:
                        ScreenList("6");
                        break;
                    default:
                        break;
                }
                // The popup closes after every choice, including the default branch.
                popupWindow.dismiss();
            }
        });

        // 动态设置listview高度=间隔*（item的个数-1）+item的高度总和
        // get listitem高度，手动分配popupWindow的高度
        int hight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, popuList);
            // measure(0, 0) passes UNSPECIFIED specs, so each row, inflated only for measuring,
            // reports its natural height.
            item.measure(0, 0);
            hight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = popuList.getLayoutParams();
        // Example: 7 rows of 40px with a 1px divider give 280 + 1 * 6 = 286px for the list.
        params.height = hight + popuList.getDividerHeight()
                * (adapter.getCount() - 1);
        popuList.setLayoutParams(params);

        // From here on hight becomes the popup's height rather than the list's: in the example it
        // is 280 + dip2px(15) + 6 + 10.
        hight += AndroidUtil.dip2px(activity, 15f);
        // 对弹窗高度进行一定的微调
        hight += (popuList.getDividerHeight() * (adapter.getCount() - 1) + 10);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_ycsx);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
        lp.height = hight;
        ll.setLayoutParams(lp);

        // Width wraps the content and height is fixed to the computed hight; the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, hight, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popupdemo", "onTouch : ");
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }
}
