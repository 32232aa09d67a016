/*
 * Shows the forum categories passed in the "cate" extra in a list that BbsCateAdapter renders.
 * This class sets no item click listener and returns no result, so the screen only displays the
 * list.
 */
package com.evdevex.haoqinsheng;

import android.os.Bundle;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Adapter.BbsCateAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.BbsCate;

import java.util.List;

public class PostDiscussCateAct extends BaseActivity {
    private List<BbsCate> bbscatelist;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_discuss_cate);
        initTitleIcon("选择分类", 1, 0, 0);
        // The cast is unchecked, so a "cate" extra of another type fails only when the adapter
        // reads its elements.
        bbscatelist = (List<BbsCate>) getIntent().getSerializableExtra("cate");
        System.out.println(bbscatelist);
        findView();
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.act_select_cate_lv);
        // The adapter gets the list straight from the intent, with no copy and no null check here.
        BbsCateAdapter adapter = new BbsCateAdapter(self, bbscatelist);
        lv.setAdapter(adapter);
    }

}
