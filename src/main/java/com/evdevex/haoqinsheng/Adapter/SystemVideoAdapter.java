/*
 * Lists local system videos as square thumbnails, each with a check button, allowing one selection
 * at a time. The selected index lives in select and is shared by all rows. A click stores its
 * row's position and refreshes, so every row rebinds against the new index.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.SystemVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 功能:系统视频Adapter
 */
public class SystemVideoAdapter extends Adapter<SystemVideo> {
    /**
     * Index of the selected row, or -1 for none. Other code can read or preset it through
     * getSelect and setSelect.
     */
    private int select = -1;

    public SystemVideoAdapter(BaseActivity activity, List<SystemVideo> mlist) {
        super(activity, mlist, R.layout.adapter_systemvideo);
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public void getview(ViewHolder vh, final int position, SystemVideo T) {
        System.out.println(position + "---------" + "file://" + T.getThumbPath());
        ImageView m_pic = (ImageView) vh.getView(R.id.adapter_systemvideo_pic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_pic.getLayoutParams();
        // The side is a third of the screen size from AndroidUtil.getScreenSize with argument 1,
        // minus 5dp converted to pixels. For example, 1080 and 15px give 360 - 15 = 345, and the
        // width is then set equal.
        params.height = AndroidUtil.getScreenSize(mactivity, 1) / 3 - AndroidUtil.dip2px(mactivity, 5.0F);
        params.width = params.height;
        Button m_check = (Button) vh.getView(R.id.adapter_systemvideo_check);

        ImageLoaderUtil.getInstance().setImage("file://" + T.getThumbPath(), m_pic);

        if (select == position) {
            m_check.setSelected(true);
        } else {
            m_check.setSelected(false);
        }

        m_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = position;
                notifyDataSetChanged();
            }
        });

    }
}
