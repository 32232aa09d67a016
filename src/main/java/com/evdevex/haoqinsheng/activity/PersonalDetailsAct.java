/*
 * Hosts a profile screen with two tabs. The first tab shows one of four profile fragments, chosen
 * by the intent's "state" value from 1 to 4, and the second tab shows an account fragment.
 * findView builds all five fragments up front in a fixed order, so index state minus one holds the
 * profile for that state and index 4 holds the account page. display swaps the chosen fragment
 * into the container. Activity results are forwarded by user group: group "3" goes to the teacher
 * fragment and "4" to the room fragment.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.PersonalAccountFrag;
import com.evdevex.haoqinsheng.fragment.PersonalDetailsFrag;
import com.evdevex.haoqinsheng.fragment.PersonalRoomtFrag;
import com.evdevex.haoqinsheng.fragment.PersonalTeachertFrag;
import com.evdevex.haoqinsheng.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * @tag：个人资料
 **/
public class PersonalDetailsAct extends BaseActivity {

    private RadioGroup radiogroup;
    private RadioButton button1;

    private List<Fragment> fragments;
    /**
     * Values 1 to 4 select the profile kind. The default 0, used when the extra is absent, matches
     * no case, so no fragment appears until the second tab is chosen.
     */
    private int state;

    public static String nickname;
    public static String realname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        // Read before findView(), which copies it into the first two fragments' arguments as
        // "type".
        state = getIntent().getIntExtra("state", 0);
        button1 = (RadioButton) findViewById(R.id.activity_personal_details_radiobutton1);
        findView();
        switch (state){
            case 1 :
                initTitleIcon("个人资料", 1, 0, 0);
                button1.setText("个人资料");
                // The title and first-tab label follow the state, and the fragment index is always
                // the state minus one.
                display(fragments.get(0));
                break;
            case 2 :
                initTitleIcon("达人资料", 1, 0, 0);
                button1.setText("达人资料");
                display(fragments.get(1));
                break;
            case 3 :
                initTitleIcon("我的资料", 1, 0, 0);
                button1.setText("教师资料");
                display(fragments.get(2));
                break;
            case 4 :
                initTitleIcon("教室资料", 1, 0, 0);
                button1.setText("教室资料");
                display(fragments.get(3));
                break;
        }
    }

    private void display(Fragment f) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes whatever fragment the container held, so only one of the five is
        // attached at a time.
        ft.replace(R.id.activity_personal_details_fragment, f);
        ft.commit();
    }

    private void findView() {
        fragments = new ArrayList<>();

        // The first two entries share one fragment class. They differ only in their arguments: the
        // endpoint to load, plus the state.
        PersonalDetailsFrag fragment1 = new PersonalDetailsFrag();
        Bundle b1 = new Bundle();
        b1.putInt("type",state);
        b1.putString("url","http://www.appserver.example/app/info/getuser");
        fragment1.setArguments(b1);
        PersonalDetailsFrag fragment2 = new PersonalDetailsFrag();
        Bundle b2 = new Bundle();
        b2.putInt("type",state);
        b2.putString("url","http://www.appserver.example/app/info/getplayers");
        fragment2.setArguments(b2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(new PersonalTeachertFrag());
        fragments.add(new PersonalRoomtFrag());
        // Index 4, which is reached only from the second radio button.
        fragments.add(new PersonalAccountFrag());
        radiogroup = (RadioGroup) findViewById(R.id.activity_personal_details_radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.activity_personal_details_radiobutton1:
                        // Choosing the first tab again repeats the state-to-fragment mapping used
                        // in onCreate.
                        switch (state){
                            case 1:
                                display(fragments.get(0));
                                break;
                            case 2:
                                display(fragments.get(1));
                                break;
                            case 3:
                                display(fragments.get(2));
                                break;
                            case 4:
                                display(fragments.get(3));
                                break;
                        }
                        break;
                    case R.id.activity_personal_details_radiobutton2:
                        display(fragments.get(4));
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by the stored user group, not by requestCode. They go to the teacher
        // or room fragment whichever fragment is showing, and are not passed on for any other
        // group.
        if(SaveData.Login.getUserGroupId().equals("3")){
            PersonalTeachertFrag f = (PersonalTeachertFrag) fragments.get(2);
            f.onActivityResult(requestCode,resultCode,data);
        }else if(SaveData.Login.getUserGroupId().equals("4")){
            PersonalRoomtFrag f = (PersonalRoomtFrag) fragments.get(3);
            f.onActivityResult(requestCode,resultCode,data);
        }
    }
}
