/*
 * Shows each image URL of the list in an ImageView row and, on tap, opens ImageActivity with an
 * image list and the tapped position. Width and height come from a constructor or
 * setImageWidthHeight and resize every row's ImageView. When both are left at 0, the layout's own
 * size is kept. If the four-argument constructor supplies a separate list, taps send that list
 * instead of the displayed one, while the position sent is still the displayed row's index.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.ImageActivity;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends Adapter<String> {

	private int width ;
	private int height;
	/**
	 * Optional list sent to ImageActivity in place of getList(); it stays null unless the
	 * four-argument constructor sets it.
	 */
	private List<String> list2;
	public ImageAdapter(BaseActivity mactivity, List<String> mlist) {
		super(mactivity, mlist, R.layout.imageview);
	}
	public ImageAdapter(BaseActivity mactivity, List<String> mlist,int wh) {
		super(mactivity, mlist, R.layout.imageview);
		width=wh;
		height=wh;
	}
	
	
	public ImageAdapter(BaseActivity mactivity, List<String> mlist,int wh,List<String> list) {
		super(mactivity, mlist, R.layout.imageview);
		width=wh;
		height=wh;
		list2=list;
	}
	
	public void setImageWidthHeight(int width,int height)
	{
		this.width=width;
		this.height=height;
	}
	@Override
	public void getview(ViewHolder vh, final int position, String T) {
		ImageView image=(ImageView) vh.getView(R.id.image);
		// Both values must be positive. With the two-argument constructor they stay 0, so
		// R.layout.imageview keeps its size.
		if(width>0&&height>0)
		{
			image.getLayoutParams().width=width;
			image.getLayoutParams().height=height;
		}
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mactivity, ImageActivity.class);
				if(list2!=null)
				{
					intent.putStringArrayListExtra("images", (ArrayList<String>)list2);
					intent.putExtra("position", position);
				}else
				{
					intent.putStringArrayListExtra("images", (ArrayList<String>)getList());
					intent.putExtra("position", position);
				}
				mactivity.startActivity(intent);
			}
		});
		
		System.out.println("原图路径："+T);
		ImageLoaderUtil.getInstance().setImagebyurl(T, image);
	}

}
