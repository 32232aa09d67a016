/*
 * Full-screen image viewer that pages through a list of image paths in a ViewPager of zoomable
 * images. onCreate builds the path list from intent extras, removes the "addphoto" entry and opens
 * the pager at the "position" extra. MyPagerAdapter inflates one ImageViewZoom page per path on
 * demand and removes that page when the pager destroys it.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ImageViewZoom;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
    private ArrayList<String> mimages;
    private String oneImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initTitleIcon("图片预览", 1, 0, 0);
        mimages = getIntent().getStringArrayListExtra("images");
        oneImage = getIntent().getStringExtra("oneImage");
        // When no "images" list is passed, the single "oneImage" path becomes a one-item list, so
        // the pager still has a list to count.
        if (mimages == null) {
            mimages = new ArrayList<>();
            mimages.add(oneImage);
        }
        // remove(Object) drops only the first "addphoto" entry; it runs before the adapter is set,
        // so getCount and page positions refer to the list without it.
        if (mimages.contains("addphoto")) {
            mimages.remove("addphoto");
        }
        ViewPager image_vp_images = (ViewPager) findViewById(R.id.image_vp_images);
        image_vp_images.setAdapter(new MyPagerAdapter());
        image_vp_images.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mimages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // comparison matches page to view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.image_vp_item, container, false);
            ImageViewZoom image_iv_image = (ImageViewZoom) view.findViewById(R.id.image_iv_image);
            String path=mimages.get(position);
            image_iv_image.setMaxHeight(AndroidUtil.getScreenSize(self, 2));
            image_iv_image.setMaxWidth(AndroidUtil.getScreenSize(self, 1));
            image_iv_image.setAdjustViewBounds(false);
            if(path.contains("/storage") && !path.contains("file://") )
            {
                path="file://"+path;
                ImageLoaderUtil.getInstance().setImage(path, image_iv_image);
            }else {
                ImageLoaderUtil.getInstance().setImagebyurl(path, image_iv_image);
            }
            //图片缩放倍数
            image_iv_image.setMaxZoom(4f);
            image_iv_image.setMinZoom(0.5f);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
