/*
 * Filter screen that offers two ways to choose and returns the choice with result code 22. The
 * serialized "list" extra fills a plain ListView with every category except the one named "名人名家".
 * Its id is kept in the id field instead. The "lable" extra builds one clickable text view per
 * label inside a layout that can be collapsed. Picking a category returns its id and "sname".
 * Picking a label returns the saved id together with the label's "cname".
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.TarentoLable;

import java.util.ArrayList;
import java.util.List;

public class MusicHipsterSelectorAc extends BaseActivity {
    private List<IdAndName> list;
    private List<TarentoLable> lablelist;
    private ListView lv;
    private LinearLayout lv1;
    private LinearLayout ll;
    /**
     * Stays null when no entry in list is named "名人名家". In that case the label taps return a null
     * id.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_hipster_selector);
        initTitleIcon("筛选", 1, 0, 0);
        list = (List<IdAndName>) getIntent().getSerializableExtra("list");
        lablelist = (List<TarentoLable>) getIntent().getSerializableExtra("lable");
        findView();
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.act_music_hipster_selector_lv);
        lv1 = (LinearLayout) findViewById(R.id.act_label_lv);
        ll = (LinearLayout) findViewById(R.id.act_music_hipster_ll);
        List<String> strs = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getName().equals("名人名家")) {
                strs.add(list.get(i).getName());
            } else {
                // If several entries share that name, the last one's id wins.
                id = list.get(i).getId();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(self, R.layout.selector_text, R.id.selector_text_tv, strs);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The starting intent is reused as the result, so its original extras travel back
                // along with the new ones.
                Intent it = getIntent();
                // Row i is answered with list entry i + 1. For example, tapping the first row (i =
                // 0) returns the id and name at list index 1.
                it.putExtra("id", list.get(i + 1).getId());
                it.putExtra("sname", list.get(i + 1).getName());
                setResult(22, it);
                finish();
            }
        });
        // str is filled but never read. The views built in the same loop are what the user sees.
        String str[] = new String[lablelist.size()];
        for (int i = 0; i < lablelist.size(); i++) {
            str[i] = lablelist.get(i).getName();
            View view = getLayoutInflater().inflate(R.layout.selector_text, null, false);
            TextView tv = (TextView) view.findViewById(R.id.selector_text_tv);
            tv.setText(lablelist.get(i).getName());
            tv.setTextColor(getResources().getColor(R.color.edit_himi));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A final copy of the loop index is needed so the anonymous listener can capture it,
            // and each label keeps its own index.
            final int j = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = getIntent();
                    it.putExtra("id", id);
                    it.putExtra("cname", lablelist.get(j).getName());
                    setResult(22, it);
                    finish();
                }
            });
            lv1.addView(view);
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header toggles the label block between VISIBLE and GONE. GONE also
                // frees its layout space.
                lv1.setVisibility(lv1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

    }
}
