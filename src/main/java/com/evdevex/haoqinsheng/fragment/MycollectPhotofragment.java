/*
 * Shows the user's collected photos in a swipe-to-delete list inside a pull-to-refresh view, and
 * leaves all loading and deleting to the host MyCollectActivity. onCreateView inflates the layout,
 * and findview wires the list, the adapter and a one-button swipe menu. Pull gestures call getData
 * on the activity, and updateUi merges the rows that come back into the list the adapter reads.
 * The host must be a MyCollectActivity, because every callback casts the host activity to that
 * class.
 */
package com.evdevex.haoqinsheng.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.CenterCollectvideoAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.activity.MyCollectActivity;

import java.util.ArrayList;
import java.util.List;

public class MycollectPhotofragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private View view;
    /**
     * This same instance is handed to the adapter in findview, so updateUi and onHeaderRefresh
     * change it in place and then notify the adapter.
     */
    private List<Blogd> list = new ArrayList<>();
    private CenterCollectvideoAdapter adapter;
    private SwipeMenuListView lisetvieww;
    private AbPullToRefreshView pull;
    private MyCollectActivity myCollectActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mucollect_video, container, false);
        findview();
        return view;
    }

    private void findview() {
        lisetvieww = (SwipeMenuListView) view.findViewById(R.id.list_center_rightdelete);
        pull = (AbPullToRefreshView) view.findViewById(R.id.list_center_rightdelete_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        // Reuses the collect adapter with the photo row layout and mode argument 3.
        adapter = new CenterCollectvideoAdapter(activity, list, R.layout.adapter_center_photo, 3);
        lisetvieww.setAdapter(adapter);
        lisetvieww.setSelector(R.drawable.hide_listview_yellow_selector);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                deleteItem.setIcon(R.drawable.icon_delbig);
                // The width is given in dp and converted to pixels, so at density 2.0 the delete
                // button is 180 px wide.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("刪除");
                menu.addMenuItem(deleteItem);
            }
        };
        lisetvieww.setMenuCreator(creator);
        lisetvieww.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        myCollectActivity = (MyCollectActivity) activity;
                        // Deletion is passed to the activity by the entry's pid. The row stays in
                        // the list until updateUi or a header refresh changes the list.
                        myCollectActivity.delete(list.get(position).getPid());
                        break;
                }
                return false;
            }
        });
        lisetvieww.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    private int dp2px(int dp) {
        // applyDimension multiplies by the screen density, and the int cast truncates; for
        // example, 90 dp at density 1.5 becomes 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    ;

    /**
     * Only a page value of 2 clears the list first; any other value appends. For example, 10 items
     * with page 2 leave exactly 10 rows, and 10 more items with page 3 make 20.
     */
    public void updateUi(List<Blogd> finallist, int page) {
        if (page == 2) {
            list.clear();
        }
        list.addAll(finallist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullView) {
        myCollectActivity = (MyCollectActivity) activity;
        // Leaves MyCollectActivity.page alone, so the activity's current counter decides which
        // page is fetched next.
        myCollectActivity.getData(pull);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullView) {
        // The rows are emptied at once, and the static page counter, which is shared across the
        // whole class, is set back to 1 before the reload.
        list.clear();
        adapter.notifyDataSetChanged();
        myCollectActivity = (MyCollectActivity) activity;
        MyCollectActivity.page = 1;
        myCollectActivity.getData(pull);

    }
}
