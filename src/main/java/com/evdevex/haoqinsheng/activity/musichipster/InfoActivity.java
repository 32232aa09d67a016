/*
 * Activity that shows one profile's basic details, fetched for the id passed in the intent.
 * findView binds every view and then starts the request, so the success callback can write
 * straight into them. Each field of the returned UserInfo goes to its matching text view, and the
 * birthday is formatted through DateUtil.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.UserInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

public class InfoActivity extends BaseActivity {

    private TextView m_name, m_cname, m_level, m_music, m_mobile, m_email, m_city,
            m_address, m_age, m_birthday, m_descr;
    private ImageView m_isvip;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        id = getIntent().getStringExtra("id");
        initTitleIcon("基本信息", 1, 0, 0);
        findView();
    }

    private void findView() {
        m_name = (TextView) findViewById(R.id.act_info_name);
        m_isvip = (ImageView) findViewById(R.id.act_info_isvip);
        m_cname = (TextView) findViewById(R.id.act_info_cname);
        m_level = (TextView) findViewById(R.id.act_info_level);
        m_music = (TextView) findViewById(R.id.act_info_music);
        m_mobile = (TextView) findViewById(R.id.act_info_mobile);
        m_email = (TextView) findViewById(R.id.act_info_email);
        m_city = (TextView) findViewById(R.id.act_info_city);
        m_address = (TextView) findViewById(R.id.act_info_address);
        m_age = (TextView) findViewById(R.id.act_info_age);
        m_birthday = (TextView) findViewById(R.id.act_info_birthday);
        m_descr = (TextView) findViewById(R.id.act_info_descr);
        // The request starts only after every view is bound, because the callback writes into them
        // directly.
        getData();
    }

    private void getData() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        // id selects the profile; uid and token come from user.
        baseMap.put("id", id);
        HttpSender sender = new HttpSender("http://app-server.example/app/tarento/userinfo", "详情", baseMap,
                new MyOnHttpResListener() {

                    @Override
                    public void doSuccess(String data, String name, String info, int status) {
                        // The whole data payload is parsed as a single UserInfo object, not as a
                        // list.
                        UserInfo get = gsonUtil.getInstance().json2Bean(data, UserInfo.class);
                        m_name.setText(get.getName());
                        m_cname.setText(get.getCname());
                        m_level.setText(get.getLevel());
                        // The music view shows the hobby field.
                        m_music.setText(get.getHobby());
                        m_mobile.setText(get.getMobile());
                        m_email.setText(get.getEmail());
                        m_city.setText(get.getCity());
                        m_address.setText(get.getAddress());
                        m_age.setText(get.getAge());
                        // Only the birthday goes through DateUtil; the other fields are shown as
                        // delivered.
                        m_birthday.setText(DateUtil.dateToString(get.getBirthday()));
                        m_descr.setText(get.getDescr());
                    }
                });
        sender.setContext(InfoActivity.this);
        sender.send();
    }

}
