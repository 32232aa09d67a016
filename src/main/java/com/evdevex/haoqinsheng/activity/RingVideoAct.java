/*
 * Lists circle videos for the current user. onCreate reuses the ListView from the selector-type
 * layout, and getData requests the videos with the user id and token. The success callback binds
 * the returned list to a RingAdapter, so the ListView stays empty until the response arrives.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.RingAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.RingVideoEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.List;

public class RingVideoAct extends BaseActivity {

    private ListView lv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_type);
        initTitleIcon("圈子视频", 1, 0, 0);
        lv = (ListView) findViewById(R.id.activity_selector_type_lv);
        getData();
    }

    private void getData() {
        // Clears the inherited baseMap first so only uid and token are sent.
        baseMap.clear();
        // Credentials come from the inherited getUserId_2 and getToken here, not from the user
        // object the other screens use.
        baseMap.put("uid", getUserId_2());
        baseMap.put("token", getToken());

        HttpSender sender = new HttpSender("http://www.appserver.example/app/centre/getvideoid", "获取圈子视频", baseMap, new MyOnHttpResListener() {

            @Override public void doSuccess(String data, String name, String info, int status) {

                HttpBaseList<RingVideoEntity> temp = (HttpBaseList<RingVideoEntity>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<RingVideoEntity>>() {}.getType());
                final List<RingVideoEntity> list = temp.getList();
                // The adapter gets the parsed list directly, so rows keep the order the server
                // returns.
                final RingAdapter adapter = new RingAdapter(RingVideoAct.this, list);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            }
        });
        sender.setContext(self);
        sender.send();
    }

}
