/*
 * Supplies a ViewPager with one full-size ImageView per AdPic, loading each page's picture from
 * its pic address through ImageLoaderUtil. Pages are built fresh in instantiateItem and removed in
 * destroyItem. Page count and order follow the list given to the constructor, which must not be
 * null.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.AdPic;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 轮播图（首页广告、教室图片）：每页一张AdPic的图片。
 * 点击由AutoRollViewpager的ViewPagerItemListener处理（它拦截了所有触摸）。
 */
public class ADPagerAdapter extends PagerAdapter {
	private BaseActivity mactivity;
	private List<AdPic> mlist;

	public ADPagerAdapter(BaseActivity activity, List<AdPic> list) {
		this.mactivity = activity;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(mactivity);
		// CENTER_CROP fills the whole page and trims whatever overflows, rather than leaving empty
		// bands.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoaderUtil.getInstance().setImagebyurl(mlist.get(position).getPic(), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
