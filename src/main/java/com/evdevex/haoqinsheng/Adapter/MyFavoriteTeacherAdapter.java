/*
 * Adapter over TarentoList items whose getview sets nothing on the row, so each item binds no data
 * and rows show only their layout's content.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;

import java.util.List;

public class MyFavoriteTeacherAdapter extends Adapter<TarentoList> {
    public MyFavoriteTeacherAdapter(BaseActivity mactivity, List<TarentoList> mlist,
                                    int layout) {
        super(mactivity, mlist, layout);
    }


    @Override
    public void getview(ViewHolder vh, int position, TarentoList T) {
    }
}
