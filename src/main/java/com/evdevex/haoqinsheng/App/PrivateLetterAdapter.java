/*
 * Binds chat messages to rows that contain both a right and a left bubble. Type "2" shows the
 * right bubble with its text and avatar, and any other type shows the left one. The time line is
 * filled in both cases.
 */
package com.evdevex.haoqinsheng.App;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.Adapter;
import com.evdevex.haoqinsheng.Adapter.ViewHolder;
import com.evdevex.haoqinsheng.Entity.LetterInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class PrivateLetterAdapter extends Adapter<LetterInfo> {

  public PrivateLetterAdapter(BaseActivity activity, List<LetterInfo> list,int id) {
    super(activity, list, id);
  }

  @Override
  public void getview(ViewHolder vh, int position, LetterInfo T) {
    TextView tv_chattime=(TextView) vh.getView(R.id.tv_chattime);
    TextView tv_mychat=(TextView) vh.getView(R.id.tv_mychat);
    TextView you_talk_text=(TextView) vh.getView(R.id.you_talk_text);
    ImageView my_talk_head=(ImageView) vh.getView(R.id.my_talk_head);
    ImageView you_talk_head=(ImageView) vh.getView(R.id.you_talk_head);
    View view_right=(View) vh.getView(R.id.adapter_chat_right);
    View view_left=(View) vh.getView(R.id.adapter_chat_left);
    // getType must not be null, since equals is called on it here and below.
    showRightOrleft(view_left, view_right, T.getType().equals("2"));
    // The message time is formatted by DateUtil.dateToString.
    tv_chattime.setText(DateUtil.dateToString(T.getTime()));
    if (T.getType().equals("2")) {
      tv_mychat.setText(T.getContent());
      ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), my_talk_head);
    }else {
      you_talk_text.setText(T.getContent());
      ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), you_talk_head);
    }
  }

  /**
   * isCome true shows the right view and hides the left; both visibilities are set every time, so
   * a reused row never shows both bubbles.
   */
  private void showRightOrleft(View left_view,View right_view,boolean isCome) {
    left_view.setVisibility(isCome?View.GONE:View.VISIBLE);
    right_view.setVisibility(isCome?View.VISIBLE:View.GONE);
  }

}
