/*
 * Binds comments the user has sent. Each row shows a display name, the comment wrapped in a fixed
 * label whose first six characters are greyed, and a minute-precision time. The isMysend flag,
 * fixed at construction, decides which name view gets the text. Rows report themselves disabled,
 * so they take no clicks.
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
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.util.List;

public class MySendCommentAdapter extends Adapter<MyComment> {
    /**
     * When true the name goes to tv_user; when false it goes to tv_name.
     */
    boolean isMysend;
    public MySendCommentAdapter(BaseActivity activity, List<MyComment> list,
                                int layout,boolean isMysend) {
        super(activity, list, layout);
        this.isMysend=isMysend;
    }

    @Override
    public void getview(final ViewHolder vh, final int position, final MyComment T) {
        final TextView tv_time=(TextView) vh.getView(R.id.tv_time);
        final ImageView head=(ImageView) vh.getView(R.id.user_img);
        final TextView tv_content=(TextView) vh.getView(R.id.tv_content);
        final TextView tv_user=(TextView) vh.getView(isMysend?R.id.tv_user:R.id.tv_name);
        // Prefers uname and falls back to name. If both are blank, the view's text is cleared.
        if(!StringUtil.isBlank(T.getUname())){
            tv_user.setText(T.getUname());
        }else if(!StringUtil.isBlank(T.getName())){
            tv_user.setText(T.getName());
        }else{
            tv_user.setText("");
        }
        // The label prefix is seven characters long, counting the opening quote. The six-character
        // grey span therefore covers the label but not the quote or the comment itself.
        tv_content.setText("我发的评论：“"+T.getContent()+"”");
        setSelector(tv_content);
        tv_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm",T.getTime()));
    }
    /**
     * Must run after setText, since it reads the text back from the view; it replaces that text
     * with a styled copy that greys indices 0 to 5.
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
     * Returns false for all positions, so no row can be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


}
