/*
 * Shows room-rental fragments, a list and a published list, swapped in one container by a radio
 * group. Both fragments are built once and reused. The title's right button starts PostRoomAct
 * without waiting for a result, so nothing here reloads when it closes.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterrentFragment;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterrentfabuFRagment;

import java.util.ArrayList;
import java.util.List;

public class MyRoomrentAct extends BaseActivity {

    private RadioGroup radiogroup;
    private List<Fragment> listfrgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myroom_rent);
        initTitleIcon("琴房租赁", 1, 0, 0);
        initTitleText("", "发布");
        init();
    }

    private void init() {

        listfrgs = new ArrayList<Fragment>();
        // The radio handler relies on index 0 being the list fragment and index 1 the published
        // one.
        listfrgs.add(new MyRoomcenterrentFragment());
        listfrgs.add(new MyRoomcenterrentfabuFRagment());
        // The first fragment is shown before the listener is attached, so the opening screen does
        // not depend on a checked change.
        selectorfragments(listfrgs.get(0));

        radiogroup = (RadioGroup) findViewById(R.id.activity_room_rent_radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (arg1) {
                    case R.id.activity_room_rent_all:
                        selectorfragments(listfrgs.get(0));
                        break;
                    case R.id.activity_room_rent_fabu:
                        selectorfragments(listfrgs.get(1));
                        break;
                }
            }
        });


        // add is the title button inherited from BaseActivity, made visible by the "发布" text
        // above.
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(self, PostRoomAct.class);
                startActivity(intent);
            }
        });
    }

    /**
     * replace removes the fragment already in the container before adding this one.
     */
    private void selectorfragments(Fragment f) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.activity_room_rent_fragment, f);
        ft.commit();
    }
}
