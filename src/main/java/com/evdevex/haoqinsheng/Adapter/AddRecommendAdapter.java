/*
 * Lists CenterVideo items with icon, title, name and cname, and one action button whose meaning
 * depends on type. With type 0 the button cancels a recommendation through a request and drops the
 * item on success. With any other type it opens RecommendToActivity with the item as the info
 * extra. update swaps in a cloned list and a new type, and cleanData empties the list.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterVideo;
import com.evdevex.haoqinsheng.PersonInfo.RecommendToActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *添加推荐列表
 **/
public class AddRecommendAdapter extends Adapter<CenterVideo> {
	//0代表取消，1代表添加
	private int type = 0;
	public AddRecommendAdapter(BaseActivity activity, List<CenterVideo> list, int layout, int type) {
		super(activity, list, layout);
		this.type = type;
	}

	@Override
	public void getview(ViewHolder vh, final int position, final CenterVideo T) {
		ImageView pic = (ImageView) vh.getView(R.id.adapter_videorecommend_pic);
		TextView title = (TextView) vh.getView(R.id.adapter_videorecommend_title);
		TextView name = (TextView) vh.getView(R.id.adapter_videorecommend_name);
		TextView cname = (TextView) vh.getView(R.id.adapter_videorecommend_cname);
		TextView remarks = (TextView) vh.getView(R.id.adapter_videorecommend_remarks);

		ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(), pic);
		title.setText(T.getTitle());
		name.setText(T.getName());
		cname.setText("("+T.getCname()+")");
		// The button text is chosen on every bind, so a changed type shows on the next redraw.
		if (type == 0) {
			remarks.setText("取消推荐");
		}else {
			remarks.setText("我要推荐");
		}
		remarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type == 0) {
					// 取消推荐
					Map<String, String> map = new HashMap<>();
					map.put("uid", BaseActivity.user.getUid());
					map.put("token", BaseActivity.user.getToken());
					// The request id is read by position at click time, while the success callback
					// removes the captured item.
					map.put("id", mlist.get(position).getId());
					HttpSender sender = new HttpSender("http://www.server.example/app/centre/delvideo", "取消推荐", map, new MyOnHttpResListener() {

						@Override
						public void doSuccess(String data, String name, String info, int status) {
							mactivity.toast("取消成功！");
							mlist.remove(T);
							notifyDataSetChanged();
						}
					});
					sender.setContext(mactivity);
					sender.send();
				}else {
					Intent intent = new Intent(mactivity, RecommendToActivity.class);
					System.out.println("---qiang-----"+mlist.get(position).toString());
					// The item is passed whole as an extra, so CenterVideo has to be Serializable
					// or Parcelable for this putExtra call to compile.
					intent.putExtra("info", mlist.get(position));
					mactivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 清除所有数据
	 */
	public void cleanData(){
		// Clears, in place, whatever list mlist currently refers to; after update that is the
		// adapter's own copy.
		if (mlist != null){
			mlist.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 更新数据
	 * */
	public void update(int type, ArrayList<CenterVideo> list){
		this.type = type;
		// A null list still changes type but triggers no redraw, so the button text follows only
		// on the next bind.
		if (list != null) {
			// clone makes a shallow copy, so later additions or removals on the caller's list no
			// longer reach the adapter, while the CenterVideo objects stay shared.
			mlist = (List<CenterVideo>) list.clone();
			notifyDataSetChanged();
		}
	}
	
}
