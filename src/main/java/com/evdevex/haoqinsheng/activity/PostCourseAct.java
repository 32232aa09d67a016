/*
 * Form for publishing a new course or editing an existing one; the intent extra type "edit"
 * selects edit mode and any other value means create. findView wires the inputs and weekday grid
 * and at once requests the course categories, whose response builds the category popup; in edit
 * mode getData then loads the course and fills the form, ticking weekday entries named in its
 * schooltime. Submitting calls commit, which checks the chosen times, the city and each text field
 * before posting the form and the picked picture file to the create or edit address. The picture
 * arrives through onActivityResult after BitmapUtil.chosepicture, and getCate, getData and commit
 * each clear and refill the inherited baseMap.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.WeekAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.CenterCourseInfo;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.WeekEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布课程
 */
public class PostCourseAct extends BaseActivity implements View.OnClickListener {

    private EditText m_name, m_teacher, m_address, m_price, m_num, m_hour,
            m_content;
    private TextView m_cate, m_city;
    private GridViewInScorllView gv;
    private ImageView m_pic;
    /**
     * Picture picked in onActivityResult and attached as "pic" by commit; it stays null until a
     * picture result comes back.
     */
    private File file;
    /**
     * Category popup, built only when the category response arrives; until then a tap on the
     * category row does nothing.
     */
    private NormalPopuWindow popu;
    private WeekAdapter adapter;
    /**
     * type decides edit or create mode; id is put into the request by getData and commit in both
     * modes.
     */
    private String type, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_course);
        initTitleIcon("发布课程", 1, 0, 0);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        findView();
        // Runs after findView, so the category request is started before the course detail
        // request.
        if ("edit".equals(type)) {
            getData();
        }
    }

    private void findView() {
        m_name = (EditText) findViewById(R.id.activity_post_course_name);
        m_cate = (TextView) findViewById(R.id.activity_post_course_cate);
        m_cate.setOnClickListener(this);
        m_teacher = (EditText) findViewById(R.id.activity_post_course_teacher);
        findViewById(R.id.activity_post_course_cityll).setOnClickListener(this);
        m_city = (TextView) findViewById(R.id.activity_post_course_city);
        m_address = (EditText) findViewById(R.id.activity_post_course_address);
        m_price = (EditText) findViewById(R.id.activity_post_course_price);
        m_num = (EditText) findViewById(R.id.activity_post_course_num);
        m_hour = (EditText) findViewById(R.id.activity_post_course_hour);
        m_content = (EditText) findViewById(R.id.activity_post_course_content);
        findViewById(R.id.activity_post_course_addpic)
                .setOnClickListener(this);
        findViewById(R.id.activity_post_course_commit).setOnClickListener(this);
        m_pic = (ImageView) findViewById(R.id.activity_post_course_pic);
        gv = (GridViewInScorllView) findViewById(R.id.activity_post_course_gv);

        // Built with null; its getList() entries are what getData ticks and commit reads.
        adapter = new WeekAdapter(this, null);
        gv.setAdapter(adapter);

        getCate();
    }

    /**
     * 用户点击编辑时获取数据方法
     */
    private void getData() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", id);
        HttpSender sender = new HttpSender("http://www.musicapp.example/app/centre/courseinfo", "课程详情",
                baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info,
                                  int status) {
                CenterCourseInfo get = gsonUtil.getInstance().json2Bean(data,
                        CenterCourseInfo.class);
                m_name.setText(get.getTitle());
                m_teacher.setText(get.getTeacher());
                m_address.setText(get.getAddress());
                m_price.setText(get.getPrice());
                m_num.setText(get.getPeopleNum());
                m_hour.setText(get.getHourNum());
                m_content.setText(get.getContent());
                m_cate.setText(get.getCate());
                // Joined as "province,city,area", the same comma form commit later splits into
                // three parts.
                m_city.setText(get.getProvince() + "," + get.getCity() + "," + get.getArea());
                ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
                // The saved times are comma-separated names, e.g. "A,C" ticks the adapter entries
                // named A and C; a name matching no entry is skipped.
                String[] schooltime = get.getSchooltime().split(",");
                for (int i = 0; i < schooltime.length; i++) {
                    List<WeekEntity> finallist = adapter.getList();
                    for (int j = 0; j < finallist.size(); j++) {
                        if (finallist.get(j).getName().equals(schooltime[i])) {
                            finallist.get(j).setSelect(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
        sender.setContext(self);
        sender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_post_course_cate://选择分类

                // Guards taps made before the category response has created the popup.
                if (popu != null) {
                    popu.show();
                }
                break;
            case R.id.activity_post_course_cityll://城市
                AddressDialog dialog = new AddressDialog(self,
                        new AddressDialog.OnDialogListener() {
                            @Override
                            public void dismiss(String address) {
                                // The dialog's address string is shown as is; commit later reads
                                // it back and splits it on commas.
                                m_city.setText(address);
                            }
                        });
                dialog.show();
                break;
            case R.id.activity_post_course_addpic://选择图片
                BitmapUtil.chosepicture(self);
                break;
            case R.id.activity_post_course_commit://提交按钮
                // Both modes send the same form and differ only in the target address.
                if ("edit".equals(type)) {
                    commit("http://www.musicapp.example/app/centre/editcourse");
                } else {
                    //发布课程
                    commit("http://www.musicapp.example/app/centre/createcourse");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commit(String url) {
        // Cleared first so keys left over from getCate or getData are not sent with the course.
        baseMap.clear();
        List<WeekEntity> list = adapter.getList();
        String time_temp = "";
        // Joins the ticked weekday names with trailing commas, e.g. ticked A and C give "A,C," and
        // the last comma is trimmed below to "A,C".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                time_temp = time_temp + list.get(i).getName() + ",";
            }
        }
        // With nothing ticked the method stops here, before any other field is checked.
        if (time_temp.length() == 0) {
            toast("请勾选上课时间");
            return;
        } else {
            time_temp = time_temp.substring(0, time_temp.length() - 1);
        }

        // The literal "城市" is taken to mean no city has been chosen yet.
        if (m_city.getText().toString().equals("城市")) {
            toast("请选择城市");
            return;
        }
        // Parts 0, 1 and 2 are sent as province, city and area.
        String[] addresss = m_city.getText().toString().split(",");
        if (m_name.getText().toString().equals("")) {
            toast("请填写课程名称");
            return;
        }
        if (m_cate.getText().toString().equals("")) {
            toast("请选择分类");
            return;
        }
        if (m_teacher.getText().toString().equals("")) {
            toast("填写音乐老师");
            return;
        }
        if (m_address.getText().toString().equals("")) {
            toast("请填写上课地点");
            return;
        }
        if (m_price.getText().toString().equals("")) {
            toast("请填写课程价格");
            return;
        }
        if (m_num.getText().toString().equals("")) {
            toast("请填写上课人数");
            return;
        }
        if (m_hour.getText().toString().equals("")) {
            toast("请填写课时");
            return;
        }
        if (m_content.getText().toString().equals("")) {
            toast("请填写详细内容");
            return;
        }

        // Values are put only after every check has passed, so a failed check sends nothing.
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", id);
        baseMap.put("title", m_name.getText().toString());
        baseMap.put("cate", m_cate.getText().toString());
        baseMap.put("teacher", m_teacher.getText().toString());
        baseMap.put("province", addresss[0]);
        baseMap.put("city", addresss[1]);
        baseMap.put("area", addresss[2]);
        baseMap.put("address", m_address.getText().toString());
        baseMap.put("schooltime", time_temp);
        baseMap.put("price", m_price.getText().toString());
        baseMap.put("peopleNum", m_num.getText().toString());
        baseMap.put("hourNum", m_hour.getText().toString());
        baseMap.put("content", m_content.getText().toString());
        // These two fixed values are sent as startDate and endDate whatever the form holds.
        baseMap.put("startDate", "1441852314");
        baseMap.put("endDate", "1447122714");

        HttpSender sender = new HttpSender(url, "发布(编辑)课程", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info,
                                          int status) {
                        toast("发布成功！");
                        finish();
                    }
                });
        // Attaches whatever file onActivityResult last set under the "pic" field.
        sender.addFile("pic", file);
        sender.setContext(self);
        sender.send(uurl.post);
    }

    /**
     * 获取课程分类
     */
    private void getCate() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        HttpSender sender = new HttpSender("http://www.musicapp.example/app/centre/coursecate", "获取分类",
                baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info,
                                  int status) {
                // The TypeToken keeps the generic type so Gson can build the wrapper's list of
                // IdAndName.
                HttpBaseList<IdAndName> temp = (HttpBaseList<IdAndName>) gsonUtil.getInstance()
                        .json2List(
                                data,
                                new TypeToken<HttpBaseList<IdAndName>>() {
                                }.getType());
                List<IdAndName> finallist = temp.getList();
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < finallist.size(); i++) {
                    names.add(finallist.get(i).getName());
                }
                // A new popup anchored to the category row replaces any earlier one each time the
                // categories arrive.
                popu = new NormalPopuWindow(self, names,
                        findViewById(R.id.activity_post_course_catell));
                popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

                    @Override
                    public void OnClick(int position) {
                        // position indexes names, which keeps the server's category order, so the
                        // tapped row's name fills the category field.
                        m_cate.setText(names.get(position));
                        popu.dismisss();
                    }
                });
            }
        });
        sender.setContext(self);
        sender.send(uurl.post);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to getpicture with a size of 400, and the returned file
        // is decoded and shown in the preview.
        file = BitmapUtil.getpicture(self, requestCode, data, 400);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        m_pic.setImageBitmap(bitmap);

    }
}
