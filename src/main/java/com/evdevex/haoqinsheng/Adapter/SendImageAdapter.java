/*
 * Shows a capped set of picked image paths as thumbnails with per-image delete buttons, and
 * reports changes to the owning screen through a Handler. The caller's list is edited in place: a
 * delete posts message 101 with the removed path, then removes the entry and refreshes. The last
 * entry acts as a special slot. Tapping it while the list has fewer than 10 entries posts message
 * 102, and it is left out of the list handed to the full-screen ImageActivity.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.ImageActivity;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class SendImageAdapter extends BaseAdapter {
    /**
     * Thumbnail size in pixels, written straight into the ImageView layout params.
     * setImageHeightOrWidth changes it for rows bound afterwards.
     */
    private int height = 60;
    private int width = 60;
    /**
     * Upper bound on shown rows: getCount never exceeds it, so 12 paths with maxCount 9 give 9
     * rows.
     */
    private int maxCount;
    BaseActivity activity;
    private List<String> list;
    Handler handler;

    public SendImageAdapter(BaseActivity activity, List<String> list, int maxCount, Handler handler) {
        this.maxCount = maxCount;
        this.activity = activity;
        this.list = list;
        this.handler = handler;
    }

    public void setImageHeightOrWidth(int height, int width) {
        this.height = height;
        this.width = width;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : (list.size() > maxCount ? maxCount : list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Hold hold;
        if (convertView == null) {

            hold = new Hold();
            convertView = LayoutInflater.from(activity).inflate(R.layout.add_photo_item, null);
            hold.iv = (ImageView) convertView.findViewById(R.id.img_head);
            hold.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);

            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        ImageView iv = hold.iv;
        ImageView iv_del = hold.ivDel;
        // When the list is exactly full, the last slot is hidden entirely, e.g. maxCount 9 and 9
        // paths hide position 8.
        if (position == list.size() - 1 && list.size() == maxCount) {
            iv_del.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        } else {
            iv_del.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
        }
        iv.getLayoutParams().height = height;
        iv.getLayoutParams().width = width;
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read before removal so the handler receives the entry being removed.
                handler.obtainMessage(101, list.get(position)).sendToTarget();
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 paths, tapping position 3 posts 102, while positions 0 to 2 open the
                // viewer at their own index.
                if (list.size() < 10 && list.size() == position + 1) {
                    handler.obtainMessage(102).sendToTarget();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, ImageActivity.class);
                    intent.putExtra("images", getArrayList());
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            }
        });
        // An entry equal to this fixed drawable string shows the bundled add-photo image without a
        // delete button. The loader call below still runs on the same string.
        if (list.get(position).equals("drawable://2130837509")) {
            iv.setImageResource(R.drawable.addphoto);
            iv_del.setVisibility(View.GONE);

        }
        String path = list.get(position);
        if (path.contains("/storage") && !path.contains("file://")) {
            path = "file://" + path;
            ImageLoaderUtil.getInstance().setImagebyurl(path, iv);
        } else {
            ImageLoaderUtil.getInstance().setImagebyurl(path, iv);
        }

        return convertView;
    }

    /**
     * Copies every entry except the last, so an empty or one-entry list yields an empty list.
     */
    public ArrayList<String> getArrayList() {
        ArrayList<String> arr = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            arr.add(i, list.get(i));

        }
        return arr;
    }

    /**
     * Per-row view holder, stored as the row's tag so recycled rows skip findViewById.
     */
    private class Hold {
        private ImageView iv;
        private ImageView ivDel;
    }

}
