/*
 * Collects the fields of an activity to publish and posts them with an optional picture. onCreate
 * takes an id from the Intent, findView wires the views, and getData fetches activity categories
 * into a popup whose choice sets cid. The time and city rows open dialogs that write their result
 * straight into their text views, and the picture row launches a picker whose result
 * onActivityResult turns into file. commit checks the required fields in a fixed order, splits the
 * city text into province, city and area, converts both dates to epoch seconds and sends
 * everything in the inherited baseMap.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.TimePickerDialog;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseActivityAct extends BaseActivity implements View.OnClickListener {

    private TextView    m_type;
    private EditText    m_name;
    private TextView    m_startime;
    private TextView    m_endtime;
    private EditText    m_address;
    private EditText    m_issuer;
    private EditText    m_num;
    private TextView    m_city;
    private ImageView   m_pic;
    private EditText    m_desc;
    private EditText    m_content;
    /**
     * Picture produced by onActivityResult; commit attaches it only when it is not null.
     */
    private File        file;
    /**
     * Category id set in the popup callback at the same time as the type text.
     */
    private String      cid;
    private NormalPopuWindow popu;
    /**
     * Id read from the launching Intent and sent as the activity id; getStringExtra gives null
     * when the extra is absent.
     */
    private String      id;
    private EditText    m_price;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_activity);
        initTitleIcon("发布活动", 1, 0, 0);
        id = this.getIntent().getStringExtra("id");
        findView();
    }

    private void findView() {
        findViewById(R.id.act_release_activity_typell).setOnClickListener(this);
        m_type = (TextView) findViewById(R.id.act_release_activity_type);
        m_name = (EditText) findViewById(R.id.act_release_activity_name);
        findViewById(R.id.act_release_activity_timell).setOnClickListener(this);
        m_startime = (TextView) findViewById(R.id.act_release_activity_startime);
        m_startime.setOnClickListener(this);
        m_endtime = (TextView) findViewById(R.id.act_release_activity_endtime);
        m_endtime.setOnClickListener(this);
        m_address = (EditText) findViewById(R.id.act_release_activity_address);
        m_issuer = (EditText) findViewById(R.id.act_release_activity_issuer);
        m_num = (EditText) findViewById(R.id.act_release_activity_num);
        findViewById(R.id.act_release_activity_cityll).setOnClickListener(this);
        m_city = (TextView) findViewById(R.id.act_release_activity_city);
        findViewById(R.id.act_release_activity_addpic).setOnClickListener(this);
        m_pic = (ImageView) findViewById(R.id.act_release_activity_pic);
        findViewById(R.id.act_release_activity_commit).setOnClickListener(this);
        m_desc = (EditText) findViewById(R.id.act_release_activity_descr);
        m_content = (EditText) findViewById(R.id.act_release_activity_content);
        m_price = (EditText) findViewById(R.id.act_release_activity_price);
        getData();
    }

    private void getData() {
        // A local map rather than baseMap, so this request leaves the shared map that commit fills
        // untouched.
        Map<String, String> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        //获取活动类型
        HttpSender sender = new HttpSender("http://www.appserver.example/app/competition/getCate", "获取分类", map, new MyOnHttpResListener() {

            @Override public void doSuccess(String data, String name, String info, int status) {

                HttpBaseList<IdAndName> temp = (HttpBaseList<IdAndName>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<IdAndName>>() {}.getType());
                final List<IdAndName> list = temp.getList();
                // strs mirrors list index for index, so a popup position selects the matching
                // category id.
                final List<String> strs = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    strs.add(list.get(i).getName());
                }
                // The popup is anchored to the type row that opens it.
                popu = new NormalPopuWindow(self, strs, findViewById(R.id.act_release_activity_typell));
                popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

                    @Override public void OnClick(int position) {
                        m_type.setText(strs.get(position));
                        cid = list.get(position).getId();
                        // The popup is closed explicitly after each choice.
                        popu.dismisss();
                    }
                });
            }
        });
        sender.setContext(this);
        sender.send();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_release_activity_typell:
                // 分类尚未加载时不弹出
                if (popu != null) {
                    popu.show();
                }
                break;
            case R.id.act_release_activity_startime://开始时间
                // The returned string is written unchanged into the start field; commit later
                // parses this text with the pattern yyyy-MM-dd.
                TimePickerDialog dialog = new TimePickerDialog(ReleaseActivityAct.this, false, new TimePickerDialog.TimePickerDismissCallback() {

                    @Override public void finish(String str) {
                        m_startime.setText(str);
                    }
                });

                dialog.show();
                break;
            case R.id.act_release_activity_endtime://结束时间
                // Same as the start time, and commit parses this text with yyyy-MM-dd too.
                TimePickerDialog endDialog = new TimePickerDialog(ReleaseActivityAct.this, false, new TimePickerDialog.TimePickerDismissCallback() {

                    @Override public void finish(String str) {
                        m_endtime.setText(str);
                    }
                });

                endDialog.show();
                break;
            case R.id.act_release_activity_cityll:
                // The chosen address goes straight into m_city; commit later splits it on commas.
                AddressDialog address_dialog = new AddressDialog(ReleaseActivityAct.this, new AddressDialog.OnDialogListener() {

                    @Override public void dismiss(String address) {
                        m_city.setText(address);
                    }
                });
                address_dialog.show();
                break;
            case R.id.act_release_activity_addpic:
                // The picked picture comes back through onActivityResult, which stores it in file.
                BitmapUtil.chosepicture(this);
                break;
            case R.id.act_release_activity_commit:
                commit();
                break;
        }
    }

    //发布活动
    private void commit() {
        // Checks run in this order and only the first blank field is reported, so each tap shows
        // at most one message; description, content, price and picture are not checked.
        if (StringUtil.isBlank(m_name.getText().toString())) { toast("请选择赛事名称");
        } else if (StringUtil.isBlank(m_type.getText().toString())) { toast("请选择类型");
        } else if (StringUtil.isBlank(m_startime.getText().toString())) { toast("请选择开始时间");
        } else if (StringUtil.isBlank(m_endtime.getText().toString())) { toast("请选择结束时间");
        } else if (StringUtil.isBlank(m_address.getText().toString())) { toast("请选择活动地址");
        } else if (StringUtil.isBlank(m_issuer.getText().toString())) { toast("请选择活动发布人");
        } else if (StringUtil.isBlank(m_num.getText().toString())) { toast("请选择活动参加人数");
        } else {
            // The city is checked last, and baseMap is cleared only after every check has passed.
            String ss = m_city.getText().toString();
            if (StringUtil.isBlank(ss)) {
                toast("请选择地址");
            } else {
                baseMap.clear();
                // Text without a comma adds no location keys. "A,B,C" gives province A, city B and
                // area C, "A,B" gives an empty area, and any other piece count adds none.
                if (ss.contains(",")) {
                    String[] citys = m_city.getText().toString().split(",");
                    if (citys != null && citys.length == 3) {
                        baseMap.put("province", citys[0]);
                        baseMap.put("city", citys[1]);
                        baseMap.put("area", citys[2]);
                    } else if (citys != null && citys.length == 2) {
                        baseMap.put("province", citys[0]);
                        baseMap.put("city", citys[1]);
                        baseMap.put("area", "");
                    }
                }
                baseMap.put("uid", user.getUid());
                baseMap.put("token", user.getToken());
                baseMap.put("id", id);//活动id
                baseMap.put("cid", cid);//类型
                baseMap.put("title", m_name.getText().toString());//名称
                // The text is parsed as yyyy-MM-dd, turned into milliseconds and divided by 1000
                // to send seconds, so 86,400,000 ms becomes "86400".
                baseMap.put("begin_time", (DateUtil.Date2Long(DateUtil.stringToDate("yyyy-MM-dd", m_startime.getText().toString())) / 1000) + "");//开始时间
                baseMap.put("end_time", (DateUtil.Date2Long(DateUtil.stringToDate("yyyy-MM-dd", m_endtime.getText().toString())) / 1000) + "");//结束时间
                baseMap.put("venue", m_address.getText().toString());//地址
                baseMap.put("issuer", m_issuer.getText().toString());//发布人
                baseMap.put("num", m_num.getText().toString());//参加人数
                baseMap.put("descr", m_desc.getText().toString());//概述
                baseMap.put("intro", m_content.getText().toString());//活动详情
                baseMap.put("price", m_price.getText().toString());//价格

                HttpSender sender = new HttpSender("http://www.appserver.example/app/activity/postactivity", "活动发布", baseMap, new MyOnHttpResListener() {

                    // Closes the screen after a successful post.
                    @Override public void doSuccess(String data, String name, String info, int status) {
                        toast("发布成功！");
                        ReleaseActivityAct.this.finish();
                    }
                });
                // The picture goes under the key pic only when one was chosen; otherwise the post
                // carries only the text fields.
                if (file != null) {
                    sender.addFile("pic", file);
                }
                sender.setContext(this);
                // Sent with uurl.post, while the other requests in these screens call send() with
                // no argument.
                sender.send(uurl.post);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result and passes the request code and data to BitmapUtil with 400 as the
        // last argument, then shows the returned file in m_pic.
        file = BitmapUtil.getpicture(self, requestCode, data, 400);
        m_pic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
