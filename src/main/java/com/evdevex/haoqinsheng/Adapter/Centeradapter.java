/*
 * Feeds a fixed menu list where row i shows icon mitem[i] and label mitems[i]. Two labels get
 * extra content: "通讯录" shows a count badge and "我的账户" shows a balance line built from price.
 * setCount updates the badge and redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

//用在个人中写心的listview上
public class Centeradapter extends BaseAdapter {
    /**
     * These are drawable resource ids, and their count sets the row count, so mitems must be at
     * least as long.
     */
    private int[] mitem;//图片

    private String[] mitems;//文字
    private Context mcontext;
    /**
     * Badge text for the "通讯录" row; the badge is hidden only when this equals "0".
     */
    private String count;
    private String price;

    public Centeradapter(Context context, int[] index, String[] text, String count) {
        mitem = index;
        mitems = text;
        mcontext = context;
        this.count = count;
    }

    public Centeradapter(Context context, int[] index, String[] text, String count, String price) {
        mitem = index;
        mitems = text;
        mcontext = context;
        this.count = count;
        this.price = price;
    }

    /**
     * notifyDataSetChanged makes visible rows run getView again, so they pick up the new badge
     * value.
     */
    public void setCount(String count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mitem.length;
    }

    @Override
    public Object getItem(int position) {
        return mitem[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapter_center_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.adapter_image_center_pic);
            holder.text = (TextView) convertView.findViewById(R.id.adapter_text_center_name);
            holder.message = (TextView) convertView.findViewById(R.id.adapter_center_item_message);
            holder.price = (TextView) convertView.findViewById(R.id.adapter_center_item_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each extra view gets its visibility set in both branches, because a recycled row may
        // come from one that showed it. For example, count "3" shows a badge of 3 on the "通讯录" row
        // and hides it on every other row.
        if (mitems[position].equals("通讯录") && !"0".equals(count)) {
            //如果是通许录的文字的话
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(count);
        } else {
            holder.message.setVisibility(View.GONE);
        }
        if (mitems[position].equals("我的账户")) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("可提现余额：" + price + "元");
        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.image.setImageResource(mitem[position]);
        holder.text.setText(mitems[position]);
        return convertView;
    }

    static class Holder {
        ImageView image;
        TextView text;
        TextView message;
        TextView price;
    }
}
