/*
 * Shows one of two comment fragments in a single container, switched by a two-button radio group,
 * with the first shown when the screen opens.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.MyReceivedComment;
import com.evdevex.haoqinsheng.fragment.MySendComment;

import java.util.ArrayList;
import java.util.List;

public class MyCommnetAct extends BaseActivity {

    private RadioGroup radiogroup;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commnet);
        initTitleIcon("评论", 1, 0, 0);
        findView();
    }

    /**
     * Both fragments are created once and kept in list, so each switch reattaches the same
     * instance instead of creating a new one.
     */
    private void findView() {
        list = new ArrayList<>();
        list.add(new MyReceivedComment());
        list.add(new MySendComment());

        displayFragment(list.get(0));
        radiogroup = (RadioGroup) findViewById(R.id.activity_my_comment_radiogroup);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves the current fragment in place.
                switch (checkedId) {
                    case R.id.activity_my_comment_radiobutton1:
                        displayFragment(list.get(0));
                        break;

                    case R.id.activity_my_comment_radiobutton2:
                        displayFragment(list.get(1));
                        break;
                }
            }
        });
    }

    /**
     * replace clears the container before adding f, and commit schedules the change rather than
     * running it immediately.
     */
    private void displayFragment(Fragment f) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.comment_frame, f);
        ft.commit();
    }
}
