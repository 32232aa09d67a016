/*
 * Shows the user's Q&A in one list whose adapter is chosen by a radio group or, on opening, by the
 * indext Intent extra, and opens a detail screen when a row is tapped. All three adapters share
 * one list of five null entries, so each shows five rows with no entity data behind them. The
 * indext field ties the listeners together: it is set on creation and by the radio handler, and
 * read by the item-click handler.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.Adapter.MyDraftAdapter;
import com.evdevex.haoqinsheng.Adapter.MyProblemAdapter;
import com.evdevex.haoqinsheng.Adapter.QAOrderAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.QAOrderEntity;
import com.evdevex.haoqinsheng.R;

import java.util.ArrayList;
import java.util.List;

public class MyQAAct extends BaseActivity {

    private RadioGroup radiogroup;

    private ListView lv;
    private int indext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
        initTitleIcon("我的Q&A", 1, 0, R.drawable.icon_seach02);
        // Defaults to 0 when the extra is absent, which selects the problem adapter.
        indext = getIntent().getIntExtra("indext", 0);
        findView();
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.activity_my_qa_lv);
        List<QAOrderEntity> list = new ArrayList<>();
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        final MyProblemAdapter adapter1 = new MyProblemAdapter(this, list, R.layout.adapter_my_problem);
        final QAOrderAdapter adapter2 = new QAOrderAdapter(this, list, R.layout.adapter_qa_order);
        final MyDraftAdapter adapter3 = new MyDraftAdapter(this, list, R.layout.adapter_my_draft);

        // Values 0 and 1 pick the first two adapters. Any other value, such as 2 or a negative
        // number, falls through to the draft adapter.
        if (indext == 0) {
            lv.setAdapter(adapter1);
        } else if (indext == 1) {
            lv.setAdapter(adapter2);
        } else {
            lv.setAdapter(adapter3);
        }

        radiogroup = (RadioGroup) findViewById(R.id.activity_my_qa_radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps indext equal to the index of the adapter being shown, so the click handler
                // matches the screen. A checked id other than the first two buttons selects the
                // draft adapter.
                if (checkedId == R.id.activity_my_qa_radiobutton1) {
                    lv.setAdapter(adapter1);
                    indext = 0;
                } else if (checkedId == R.id.activity_my_qa_radiobutton2) {
                    lv.setAdapter(adapter2);
                    indext = 1;
                } else {
                    lv.setAdapter(adapter3);
                    indext = 2;
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Problem rows open ProblemDetails with state 1, and order rows open
                // QAOrderDetails. With indext 2 no intent is built, so tapping a draft row does
                // nothing.
                switch (indext) {
                    case 0:
                        intent = new Intent(self, ProblemDetails.class);
                        intent.putExtra("state", 1);
                        break;
                    case 1:
                        intent = new Intent(self, QAOrderDetails.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }
}
