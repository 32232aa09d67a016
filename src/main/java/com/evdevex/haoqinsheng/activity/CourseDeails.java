/*
 * Shows one course, identified by the id extra, and offers a sign-up button that opens
 * RegistrationAct. init binds the views and sizes the header image, then courseinfo loads the
 * course. Its callback parses the response into getCourseDetail, fills the image, title, prices,
 * lesson count, address and content, and keeps the parsed object. onClick passes that object on as
 * the "data" extra.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.getCourseDetail;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

public class CourseDeails extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until courseinfo's response is parsed; onClick passes whatever it holds at tap time.
	 */
	private getCourseDetail detail;
	private ImageView iv_course_img;
	private TextView tv_course_name, tv_course_price, tv_course_time,
			tv_course_address, activity_course_details_price,
			activity_course_details_oldprice, m_contnet;
	/**
	 * Course id from the intent, sent as the "id" parameter of the detail request.
	 */
	private String id;
	private String type;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_deails);
		initTitleIcon("课程中心详情", 1, R.drawable.icon_star, R.drawable.icon_share);
		Intent t = getIntent();
		id = t.getStringExtra("id");
		type = t.getStringExtra("type");
		init();
		courseinfo();
	}

	private void init() {
		iv_course_img = (ImageView) findViewById(R.id.iv_course_img);
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) iv_course_img.getLayoutParams();
		parms.width = AndroidUtil.getScreenSize(this, 1);
		// Height keeps a 600:415 ratio to the width using integer arithmetic: a width of 1080
		// gives 1080 * 415 / 600 = 747.
		parms.height = AndroidUtil.getScreenSize(this, 1) * 415 / 600;
		tv_course_name = (TextView) findViewById(R.id.tv_course_name);
		activity_course_details_price = (TextView) findViewById(R.id.activity_course_details_price);
		activity_course_details_oldprice = (TextView) findViewById(R.id.activity_course_details_oldprice);
		tv_course_time = (TextView) findViewById(R.id.tv_course_time);
		tv_course_address = (TextView) findViewById(R.id.tv_course_address);
		m_contnet = (TextView) findViewById(R.id.activity_course_content);
		tv_course_price = (TextView) findViewById(R.id.tv_course_price);

		// Registered before the data arrives, so a tap at that point opens RegistrationAct while
		// detail is still unset.
		findViewById(R.id.tv_i_will_bm).setOnClickListener(this);
		// For type "center" the apply section is hidden; any other or missing type keeps it shown.
		if ("center".equals(type)) {
			findViewById(R.id.act_course_apply).setVisibility(View.GONE);
		}
	}

	private void courseinfo() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/classroom/courseinfo", "", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String msg,
							String result, int state) {
						// The parsed object replaces any earlier detail and is read again by
						// onClick.
						detail = gsonUtil.getInstance().json2Bean(data,
								getCourseDetail.class);
						ImageLoaderUtil.getInstance().setImagebyurl(
								detail.getPic(), iv_course_img);
						tv_course_name.setText(detail.getTitle());
						// This view and tv_course_price both show getPrice; the old-price view
						// shows getMtkprice.
						activity_course_details_price.setText("￥"
								+ detail.getPrice());
						activity_course_details_oldprice.setText("￥"
								+ detail.getMtkprice());
						// Lesson count is wrapped in fixed text before and after the number.
						tv_course_time.setText("课时："
								+ detail.getHourNum() + "节");
						tv_course_address.setText(detail.getAddress());
						tv_course_price.setText("￥"
								+ detail.getPrice());
						m_contnet.setText(detail.getContent());
						// Rebinds the same listener already set in init.
						findViewById(R.id.tv_i_will_bm).setOnClickListener(
								CourseDeails.this);
					}
				});
		sender.send(uurl.get);
		sender.setContext(self);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// The only click handled here; other view ids fall through and do nothing.
		case R.id.tv_i_will_bm:
			Intent in = new Intent(self, RegistrationAct.class);
			in.putExtra("data", detail);
			startActivity(in);
			break;
		}
	}
}
