/*
 * Lists users from FocusEntity items in the letter_item row layout, each row with a follow button.
 * Binding fills the photo, name and description. Tapping the button posts the item's id together
 * with the logged-in user's uid and token. On success the item is dropped from the list and the
 * list redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.FocusEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注我的Adapter
 * */
public class AccentionMeAdapter extends Adapter<FocusEntity>{

	public AccentionMeAdapter(BaseActivity activity, List<FocusEntity> list) {
		super(activity, list, R.layout.letter_item);
	}

	/**
	 * Position and item are final so the click listener and the response callback can still reach
	 * the item after binding returns.
	 */
	@Override
	public void getview(ViewHolder vh, final int position, final FocusEntity T) {
		ImageView pic = (ImageView) vh.getView(R.id.letter_item_pic);
		TextView name = (TextView) vh.getView(R.id.title);
		TextView cname = (TextView) vh.getView(R.id.catalog);
		TextView accention = (TextView) vh.getView(R.id.adapter_letter_changeremark);
		accention.setText("关注");
		name.setText(T.getName());
		cname.setText(T.getDesc());
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), pic);
		accention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<>();
				map.put("id", T.getId());
				map.put("uid", BaseActivity.user.getUid());
				map.put("token", BaseActivity.user.getToken());
				HttpSender sender = new HttpSender("http://www.server.example/app/tarento/addattention", "关注", map, new MyOnHttpResListener() {
					
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						mactivity.toast("关注成功！");
						// Removal goes by the captured item, not by position, so it still hits the
						// right row if the list shifted while the request was out.
						mlist.remove(T);
						notifyDataSetChanged();
					}
				});
				sender.setContext(mactivity);
				sender.send();
			}
		});
	}

	
}
