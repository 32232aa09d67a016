/*
 * Passes a list of Competition items and the caller's layout to Adapter. getview reads no item
 * field and sets no view, so every row shows the layout exactly as inflated.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Competition;

import java.util.List;

public class MyActivity_Adapter extends Adapter<Competition> {

    public MyActivity_Adapter(BaseActivity mactivity, List<Competition> mlist,
                              int mlayout) {
        super(mactivity, mlist, mlayout);
    }

    @Override
    public void getview(ViewHolder vh, final int position, Competition T) {
    }

}
