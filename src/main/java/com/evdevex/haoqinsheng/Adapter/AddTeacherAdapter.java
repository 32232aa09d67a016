/*
 * Lists TeacherEntity rows with photo, name, identity and level, each row with two buttons that
 * send the same control request. A click listener remembers the row position and picks type "1" or
 * "2" by which button was tapped. On success it removes that entity and redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TeacherEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导师学生
 * */
public class AddTeacherAdapter extends Adapter<TeacherEntity>{

	public AddTeacherAdapter(BaseActivity activity, List<TeacherEntity> list, int layout) {
		super(activity, list, layout);
	}
	
	@Override
	public void getview(ViewHolder vh, final int position, TeacherEntity T) {
		ImageView pic = (ImageView) vh.getView(R.id.image_centeroom_student_pic);
		TextView name = (TextView) vh.getView(R.id.text_centeroom_student_title);
		TextView cname = (TextView) vh.getView(R.id.image_centeroom_student_cname);
		TextView level = (TextView) vh.getView(R.id.image_centeroom_student_level);
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), pic);
		name.setText(T.getName());
		cname.setText("身份："+T.getCname());
		level.setText("等级："+T.getLevel());
		// A new listener is made on each bind, so a recycled row always carries its current
		// position.
		vh.getView(R.id.btn_centeroom_student_btn1).setOnClickListener(new click(position));
		vh.getView(R.id.btn_centeroom_student_btn2).setOnClickListener(new click(position));
	}

	public class click implements View.OnClickListener{

		private int position;
		
		public click(int pos){
			position = pos;
		}
		
		@Override
		public void onClick(View view) {
			String type;
			// Any view other than the first button sends "2", which covers the second button.
			if (view.getId() == R.id.btn_centeroom_student_btn1) {
				type = "1";
			}else {
				type = "2";
			}
			
			Map<String, String> map = new HashMap<>();
			map.put("uid", BaseActivity.user.getUid());
			map.put("token", BaseActivity.user.getToken());
			map.put("type", type);
			// The entity is read once here and kept final, so the success callback removes this
			// exact entity even if the list changed while the request was running.
			final TeacherEntity entity = mlist.get(position);
			map.put("id", entity.getId());
			HttpSender sender = new HttpSender("http://www.server.example/app/centre/control", "操作", map, new MyOnHttpResListener() {
				
				@Override
				public void doSuccess(String data, String name, String info, int status) {
					mlist.remove(entity);
					notifyDataSetChanged();
				}
			});
			sender.setContext(mactivity);
			sender.send();
		}
		
	}
	
}
