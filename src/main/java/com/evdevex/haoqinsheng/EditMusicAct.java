/*
 * Edits an existing music post that arrives as a Blogd in the "blog" extra, with its id in the
 * "id" extra. findView fills the form from that object, then requestType fetches the music
 * categories and builds the type picker popup. Choosing a location goes through
 * PostSelectorlocationActivity, and onActivityResult stores the city and address it returns.
 * commit checks the form and sends every field, including type_id, city and address, then ends
 * with result code 32. type_id, city and address are fields shared by the picker callbacks and
 * commit, so commit sends whatever was last picked, or the values from the blog when nothing was
 * changed.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AllCate;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.activity.PostSelectorlocationActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditMusicAct extends BaseActivity implements View.OnClickListener {
    private EditText m_theme;
    private TextView m_type;
    private TextView m_position;
    private EditText m_content;
    private NormalPopuWindow popu;
    /**
     * Starts as the blog's sid and is replaced only when a category is picked in the popup.
     */
    private String type_id;
    /**
     * Starts null, because findView takes no address from the blog. It is set only by the location
     * picker result.
     */
    private String address;
    private String city;
    private String id;
    private Blogd blog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_music);
        initTitleIcon("编辑音乐", 1, 0, 0);
        initTitleText("", "提交");
        id = getIntent().getStringExtra("id");
        // blog is used without a null check in findView, so this screen requires the caller to
        // supply the "blog" extra.
        blog = (Blogd) getIntent().getSerializableExtra("blog");
        findView();
    }

    private void findView() {
        m_theme = (EditText) findViewById(R.id.tv_theme_value);
        m_type = (TextView) findViewById(R.id.tv_type_value);
        m_position = (TextView) findViewById(R.id.tv_position);
        m_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.rl_rizi_types).setOnClickListener(this);
        findViewById(R.id.relayout_postmusic_location).setOnClickListener(this);
        add.setOnClickListener(this);
        m_theme.setText(blog.getTitle());
        m_type.setText(blog.getTypename());
        m_position.setText(blog.getCity());
        // city is taken from the blog as well as shown, so commit sends the original city unless a
        // location is picked.
        city = blog.getCity();
        m_content.setText(blog.getDescr());
        type_id = blog.getSid();

        requestType();

    }

    private void requestType() {
        Map<String, Object> requestParameterMap = new HashMap<String, Object>();

        requestParameterMap.put("uid", getUserId_2());
        requestParameterMap.put("token", getToken());

        HttpSender httpSender = new HttpSender("http://www.app-server.example/app/blog/gettypes", "音乐广场---所有类型分类", requestParameterMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String result, String method, String comment, int code) {

                AllCate get = gsonUtil.getInstance().json2Bean(result, AllCate.class);
                // list and lists are kept in the same order, so a popup position indexes both. For
                // example, picking position 2 shows lists[2] and sets type_id to list[2]'s id.
                final List<IdAndName> list = get.getMusic();
                final List<String> lists = new ArrayList<String>();
                for (IdAndName idAndName : list) {
                    lists.add(idAndName.getName());
                }

                // The popup is created only when this response arrives. onClick checks for null
                // for that reason.
                popu = new NormalPopuWindow(self, lists, findViewById(R.id.rl_rizi_types));

                popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

                    @Override
                    public void OnClick(int position) {
                        popu.dismisss();
                        m_type.setText(lists.get(position));
                        type_id = list.get(position).getId();

                    }
                });
            }
        });
        httpSender.setContext(self);
        httpSender.send(uurl.get);
    }

    private void commit() {
        // Only the title and content are required. Type, city and address are sent as they stand.
        if (m_theme.getText().toString().equals("")) {
            toast("请填写主题");
            return;
        } else if (m_content.getText().toString().equals("")) {
            toast("请填写内容！");
            return;
        }

        baseMap.clear();

        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("sid", type_id);
        baseMap.put("title", m_theme.getText().toString());
        baseMap.put("descr", m_content.getText().toString());
        baseMap.put("address", address);
        baseMap.put("city", city);
        // type is always sent as "2" for this edit request.
        baseMap.put("type", "2");
        baseMap.put("id", id);
        HttpSender httpSender = new HttpSender("http://www.app-server.example/app/newly/editmusic", "编辑音乐", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String result, String method, String comment, int code) {
                toast("修改成功！");
                Intent it = new Intent();
                // Result code 32 lets the calling screen tell a successful edit apart from a back
                // press.
                setResult(32, it);
                finish();
            }
        });
        httpSender.setContext(self);
        httpSender.send(uurl.get);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rizi_types:
                // the type list only exists once the request has answered
                if (popu != null) {
                    popu.show();
                }
                break;
            case R.id.relayout_postmusic_location:
                Intent intent = new Intent(this, PostSelectorlocationActivity.class);
                // Request code 104 is not checked in onActivityResult, which reads any returned
                // data.
                startActivityForResult(intent, 104);
                break;
            case R.id.app_add_click:
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data overwrites city and address, whatever the request code.
        if (data != null) {
            city = data.getStringExtra("city");
            address = data.getStringExtra("address");

            // The label changes only for a non-empty address, but address itself keeps whatever
            // value came back.
            if (!"".equals(address) && address != null) {
                m_position.setText(address + "");
            }
        }
    }

}
