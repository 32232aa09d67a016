/*
 * Shows the user's collected videos in a swipe-to-delete list inside a pull-to-refresh view, and
 * hands fetching and deletion to the host MyCollectActivity. findview binds the adapter to the
 * shared list, adds one delete button to the swipe menu, and registers this fragment for header
 * and footer pulls. Each pull calls getData on the activity, which feeds results back through
 * updateUi. Every callback casts the host activity to MyCollectActivity, so the fragment only
 * works inside that activity.
 */
package com.evdevex.haoqinsheng.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class Mycollectvideofragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private View view;
    /**
     * Backing data for the adapter: the adapter receives this instance in findview, so updateUi
     * and onHeaderRefresh must change it in place rather than replace it.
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
        // Same adapter class as the photo list, but with the video row layout and mode argument 1.
        adapter = new CenterCollectvideoAdapter(activity, list, R.layout.adapter_mycollect_video, 1);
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
                // 90 dp is turned into pixels by dp2px; at density 3.0 that is 270 px.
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
                        // The swipe menu has a single item at index 0, so this branch runs on
                        // every delete tap; it shows a short notice before passing the request on.
                        Toast.makeText(getActivity(), "open", 2000).show();
                        myCollectActivity = (MyCollectActivity) activity;
                        // Video entries are deleted by getId, while the photo list passes getPid.
                        // The row itself is not removed here.
                        myCollectActivity.delete(list.get(position).getId());
                        break;
                    case 1:
                        Toast.makeText(getActivity(), "delete", 2000).show();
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
        // Scales dp by the display density and truncates to int; 90 dp at density 1.5 gives 135
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    ;

    /**
     * Only page == 2 replaces the current rows; other values append. For example, 8 items with
     * page 2 leave 8 rows, and 8 more with page 3 make 16.
     */
    public void updateUi(List<Blogd> finallist, int page) {
        if (page == 2) {
            list.clear();
        }
        list.addAll(finallist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullView) {
        // Empties the rows and notifies the adapter first, so stale entries vanish before the
        // reload. The page counter is static on MyCollectActivity and is reset to 1, so the next
        // fetch starts from the first page.
        list.clear();
        adapter.notifyDataSetChanged();
        myCollectActivity = (MyCollectActivity) activity;
        MyCollectActivity.page = 1;
        myCollectActivity.getData(pull);

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullView) {
        // Asks for more rows using whatever page counter the activity holds, with no reset.
        myCollectActivity = (MyCollectActivity) activity;
        myCollectActivity.getData(pull);
    }
}
