/*
 * Adapter over Object items whose getview sets nothing, so rows show only their layout's own
 * content and no item data.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 * Desc 我参与的讨论课堂
 */
public class MyDiscussAdapter extends Adapter<Object> {

    public MyDiscussAdapter(BaseActivity mactivity, List<Object> mlist, int layout) {
        super(mactivity, mlist, layout);
    }

    @Override
    public void getview(ViewHolder vh, int position, Object T) {
    }
}
