/*
 * Binds comments the user has received: each row gets the commenter's name, the reply text and a
 * minute-precision time. Every position reports itself disabled, so the list treats the rows as
 * display-only. A private helper can grey the first six characters of a TextView's text.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MyComment;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import java.util.List;

public class MyReceivedCommentAdapter extends Adapter<MyComment> {

    public MyReceivedCommentAdapter(BaseActivity activity, List<MyComment> list,
                                    int layout) {
        super(activity, list, layout);
    }

    @Override
    public void getview(final ViewHolder vh, final int position, final MyComment T) {
        final ImageView head=(ImageView) vh.getView(R.id.user_img);
        final TextView tv_content=(TextView) vh.getView(R.id.tv_content);
        TextView tv_me=(TextView)vh.getView(R.id.tv_me);
        final TextView tv_name=(TextView)vh.getView(R.id.tv_name);
        final TextView tv_comment_content=(TextView)vh.getView(R.id.tv_comment_content);
        ImageView img_replay=(ImageView)vh.getView(R.id.img_replay);
        TextView tv_replay=(TextView)vh.getView(R.id.tv_replay);
        final TextView tv_time=(TextView) vh.getView(R.id.tv_time);

        tv_name.setText(T.getUname());
        tv_content.setText(T.getReply());
        // The pattern puts a colon between hour and minute, so 14:05 shows as "14:05".
        tv_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm",T.getTime()));
    }

    /**
     * Reads the view's current text back, wraps it in a SpannableString and colours indices 0 to 5
     * with opaque grey (ARGB 0xFF999999). The text needs at least six characters, because setSpan
     * rejects an end past the text's length.
     */
    private  void setSelector(TextView mTextView){
        String text=mTextView.getText().toString();
        SpannableString spanStr =new SpannableString(text);

        int Color = 0xFF999999;
        // 前6个字符显示为灰色
        ForegroundColorSpan forColorSpan =new ForegroundColorSpan(Color);

        spanStr.setSpan(forColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView.setText(spanStr);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;//Item不能点击
    }

    /**
     * Returning false for every position, together with areAllItemsEnabled, means ListView fires
     * no item clicks and draws no selection on any row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
