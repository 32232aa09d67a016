/*
 * Shows suggested users in the fixed letter_item layout, with an avatar, a name, a secondary name,
 * an identity badge and a follow button. Following oneself is refused locally with a toast.
 * Otherwise the target's uid is sent with the user's uid and token through HttpSender, and on
 * success the person is removed from the list, so followed users drop out.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.NewFriendEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends Adapter<NewFriendEntity> {

	public NewFriendAdapter(BaseActivity activity, List<NewFriendEntity> list) {
		super(activity, list, R.layout.letter_item);
	}

	@Override
	public void getview(final ViewHolder vh, final int position, final NewFriendEntity T) {
		TextView tvTitle = (TextView) vh.getView(R.id.title);  
		TextView tvLetter = (TextView) vh.getView(R.id.catalog);  
		ImageView isvip = (ImageView)vh.getView(R.id.adapter_letter_isvip);
		ImageView pic = (ImageView)vh. getView(R.id.letter_item_pic);
		TextView change = (TextView) vh.getView(R.id.adapter_letter_changeremark);
		change.setText("关注");
		ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(), pic);
		tvTitle.setText(T.getUname());
		tvLetter.setText(T.getCname());
		// isIdent must be non-null. Only "1" shows the badge; any other value sets it GONE, which
		// also frees the space it took.
		if (T.getIsIdent().equals("1")) {
			isvip.setVisibility(View.VISIBLE);
		}else{
			isvip.setVisibility(View.GONE);
		}
		
		change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs at tap time against BaseActivity.user, and a match sends no
				// request at all.
				if (T.getUid().equals(BaseActivity.user.getUid())) {
					mactivity.toast("不能关注自己");
				}else{
					Map<String, String> params1 = new HashMap<String, String>();
					params1.put("uid", BaseActivity.user.getUid());
					params1.put("token", BaseActivity.user.getToken());
					// The id param carries the target's uid, not a separate entity id.
					params1.put("id", T.getUid());
					HttpSender hs1 = new HttpSender("http://www.server.example/app/tarento/addattention", "关注", params1, new MyOnHttpResListener() {
						
						@Override
						public void doSuccess(String data, String method, String message, int status) {
							mactivity.toast("关注成功！");
							mlist.remove(T);
							notifyDataSetChanged();
						}
					});
					hs1.setContext(mactivity);
					hs1.send();
				}
			}
		});
		
		
	}
}
