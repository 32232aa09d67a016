/*
 * A ViewPager that pages through a fixed list of views and adds itself to the given
 * RelativeLayout, filling it. It also adds a centred row of dot indicators along the bottom of the
 * same layout. The adapter hands out the caller's own views rather than new ones. showDot repaints
 * the dots whenever a page is selected, starting with page 0.
 */
package com.evdevex.chat.tool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdevex.haoqinsheng.R;

import java.util.List;

/**
 * 可左右滑动的多页视图(表情面板), 放进给定的布局, 底部的圆点标出当前页
 */
public class RollViewPage extends ViewPager {
	private LinearLayout dots;

	public RollViewPage(Context context, final List<View> views, RelativeLayout parent) {
		super(context);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the View itself, so identity is the test, and destroyItem
				// removes that same view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				// 这些页可能还在上一次打开面板时的ViewPager里
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		parent.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		// Dot edge is 8dp. With 4dp side margins each dot takes 16dp of width, so three pages give
		// a 48dp-wide row; the 8dp bottom margin lifts the row off the edge.
		int dot = (int) (context.getResources().getDisplayMetrics().density * 8);
		dots = new LinearLayout(context);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		// One dot per page, in page order, so dot i matches page i in showDot.
		for (int i = 0; i < views.size(); i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
			lp.setMargins(dot / 2, 0, dot / 2, dot);
			dots.addView(iv, lp);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Added after the pager, so the RelativeLayout draws the dots above the pages.
		parent.addView(dots, lp);
		// The first dot is lit here so it is set before any page change happens.
		showDot(0);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * Every dot is repainted each time: the selected one yellow, all others white. A position
	 * outside the range leaves all of them white.
	 */
	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.shape_dot_yellow
					: R.drawable.shape_dot_white);
		}
	}
}
