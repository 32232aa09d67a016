/*
 * Adapter over Object items with an empty getview, so each row keeps its layout's default content
 * and binds no item data.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 * Desc 私进讨论课详情 adapter
 */
public class MyDiscussDetailsAdapter extends Adapter<Object> {

    public MyDiscussDetailsAdapter(BaseActivity mactivity, List<Object> mlist, int layout) {
        super(mactivity, mlist, layout);
    }

    @Override
    public void getview(ViewHolder vh, int position, Object T) {
    }
}
