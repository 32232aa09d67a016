/*
 * Binds discussion-class rows from getaDiscuss items, showing only each item's title in the
 * tv_company_name view of the fixed adapter_discuss layout.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getaDiscuss;
import com.evdevex.haoqinsheng.R;

import java.util.List;

/**
 * 功能: TeacherDiscussAdapter 讨论课的Adapter
 */
public class TeacherDiscussAdapter extends Adapter<getaDiscuss> {
    public TeacherDiscussAdapter(BaseActivity activity, List<getaDiscuss> mlist) {
        super(activity, mlist, R.layout.adapter_discuss);
    }

    @Override
    public void getview(ViewHolder vh, int position, getaDiscuss T) {
        TextView tv_company_name = (TextView) vh.getView(R.id.tv_company_name);


        tv_company_name.setText(T.getTitle());



    }
}
