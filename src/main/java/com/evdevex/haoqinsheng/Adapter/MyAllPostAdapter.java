/*
 * Binds each Blogd post to a row of the user's post list: text, counts, avatar and a media area
 * chosen by post type, plus a delete icon that opens an edit/delete popup. Editing a repost opens
 * an inline dialog that sends the new repost text through HttpSender with the user's uid and
 * token, and writes it into the row on success. Editing any other post starts an edit activity
 * picked by type and waits for its result. Deleting asks for confirmation, then hands the post id
 * to the hosting MyPostAct, so the adapter must be built with that activity.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.EditMusicAct;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.Url_entity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.View.dialog.PostDeletePopu;
import com.evdevex.haoqinsheng.activity.EditPhotoAct;
import com.evdevex.haoqinsheng.activity.EditVideoAct;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 我的帖子
 */
public class MyAllPostAdapter extends Adapter<Blogd> {

    public MyAllPostAdapter(BaseActivity activity, List<Blogd> list, int viewid) {
        super(activity, list, viewid);
    }

    @Override
    public void getview(ViewHolder vh, int position, final Blogd T) {
        TextView m_content = (TextView) vh.getView(R.id.adapter_comments_content);
        TextView m_title = (TextView) vh.getView(R.id.adapter_comments_title);
        // Final because the edit dialog's success callback writes the new repost text into this
        // view after binding has returned.
        final TextView m_zhuanfa = (TextView) vh.getView(R.id.adapter_comments_zhuanfa);
        ImageView del = (ImageView) vh.getView(R.id.adapter_comments_delete);
        del.setVisibility(View.VISIBLE);
        vh.getView(R.id.adapter_comments_share).setOnClickListener(new View.OnClickListener() {/*分享*/
            @Override
            public void onClick(View arg0) {
                mactivity.toast("分享");
            }
        });
        // A new popup is built on every bind and anchored on the delete icon; its callbacks
        // capture this row's T, so they always act on the post shown in this row.
        final PostDeletePopu popu = new PostDeletePopu(mactivity, del, new PostDeletePopu.onDeleteBack() {
            @Override
            public void OnEdit() {//编辑
                // An isreprint of "1" marks a repost. Only its own repost text is editable, inline
                // here, instead of through an edit screen.
                if (T.getIsreprint().equals("1")) {//判断是否是转发贴
                    mactivity.toast("---" + T.getReprintContent());
                    final Dialog dialog = new Dialog(mactivity);
                    View view = mactivity.getLayoutInflater().inflate(R.layout.dialog_edit, null, false);
                    final EditText edit = (EditText) view.findViewById(R.id.dialog_edit_edit);

                    edit.setText(T.getReprintContent());

                    view.findViewById(R.id.dialog_edit_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            mactivity.toast("转发");
                            // Empty text is rejected and the dialog stays open, so the user can
                            // type again; the request is only sent with non-empty content.
                            if (edit.getText().toString().equals("")) mactivity.toast("请填写转发内容");
                            else {
                                dialog.dismiss();
                                Map<String, String> map = new HashMap<String, String>();
                                // Reads the static logged-in user, so BaseActivity.user must be
                                // set before this row can be edited.
                                map.put("uid", BaseActivity.user.getUid());
                                map.put("token", BaseActivity.user.getToken());
                                map.put("id", T.getId());
                                map.put("content", edit.getText().toString());

                                HttpSender Sender = new HttpSender("http://www.server.example/app/newly/edit", "编辑转发", map, new MyOnHttpResListener() {
                                    @Override
                                    public void doSuccess(String data, String name, String info, int status) {
                                        mactivity.toast("修改成功！");
                                        // Sets the raw edited text without the "转发：" prefix added
                                        // at bind time; T itself is not changed here.
                                        m_zhuanfa.setText(edit.getText().toString());
                                    }
                                });
                                Sender.setContext(mactivity);
                                Sender.send();
                            }

                        }
                    });
                    dialog.setTitle("编辑转发");
                    dialog.setContentView(view);
                    dialog.show();
                } else {//非转发贴
                    // The intent stays null for any type other than "1", "2" or "3", so edit does
                    // nothing for those posts.
                    Intent intent = null;
                    if (T.getType().equals("1"))
                        intent = new Intent(mactivity, EditVideoAct.class);
                    else if (T.getType().equals("3"))
                        intent = new Intent(mactivity, EditPhotoAct.class);
                    else if (T.getType().equals("2"))
                        intent = new Intent(mactivity, EditMusicAct.class);
                    if (intent != null) {
                        intent.putExtra("id", T.getId());
                        // The whole Blogd is passed as an extra, which requires Blogd to be
                        // Serializable or Parcelable.
                        intent.putExtra("blog", T);
                        // The edit screen's result comes back to mactivity's onActivityResult
                        // under request code 43.
                        mactivity.startActivityForResult(intent,43 );
                    }

                }
            }

            @Override
            public void OnDelete() {//删除
                final AlertDialog.Builder dialog = new AlertDialog.Builder(mactivity);
                dialog.setMessage("你确定要删除吗？");
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.create().cancel();
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The cast throws ClassCastException on confirm if the adapter was created
                        // with any activity other than MyPostAct.
                        MyPostAct a = (MyPostAct) mactivity;
                        a.delete(T.getId());
                        dialog.create().cancel();
                    }
                });
                dialog.show();

            }
        });
        del.setOnClickListener(new View.OnClickListener() {/*删除*/
            @Override
            public void onClick(View paramView) {
                popu.show();
            }
        });
        TextView m_name = (TextView) vh.getView(R.id.adapter_comments_name);
        RoundImageView m_head = (RoundImageView) vh.getView(R.id.adapter_comments_head);
        TextView m_time = (TextView) vh.getView(R.id.adapter_comments_time);
        TextView m_city = (TextView) vh.getView(R.id.adapter_comments_city);
        TextView m_commnum = (TextView) vh.getView(R.id.adapter_comments_commnum);
        TextView m_reprnum = (TextView) vh.getView(R.id.adapter_comments_reprnum);

        ImageView m_videopic = (ImageView) vh.getView(R.id.adapter_comments_videopic);
        RelativeLayout m_videopics = (RelativeLayout) vh.getView(R.id.adapter_comments_videopic_vi);

        GridViewInScorllView m_gv = (GridViewInScorllView) vh.getView(R.id.adapter_comments_gv);
        m_head.setTag(T.getPhoto());
        String tag = (String) m_head.getTag();
        if (m_head.getTag() != null && tag.equals(T.getPhoto()))
            ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), m_head);

        // Formats the creation time as "yyyy-MM-dd HH:mm" through DateUtil.
        m_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", T.getCtime()));

        m_city.setText(T.getCity());
        m_title.setText(T.getTitle());
        m_content.setText(T.getContent());
        m_name.setText(T.getName());
        // An empty count string is shown as "0", so a commnum of "" shows "0" and "12" shows "12";
        // a null count would throw here.
        if (T.getCommnum().equals(""))
            m_commnum.setText("0");
        else
            m_commnum.setText(T.getCommnum());
        if (T.getReprnum().equals(""))
            m_reprnum.setText("0");
        else
            m_reprnum.setText(T.getReprnum());

        String type = T.getType();

        // A row counts as a repost only when both reprint id and reprint user name are non-empty.
        // m_content is then reused for the source user name, overwriting the content set above.
        // Otherwise both views are hidden.
        if (!T.getReprintId().equals("") && !T.getReprintUname().equals("")) {
            m_zhuanfa.setText("转发：" + T.getReprintContent());
            m_content.setText("转发自：" + T.getReprintUname());
            m_zhuanfa.setVisibility(View.VISIBLE);
            m_content.setVisibility(View.VISIBLE);
        } else {
            m_zhuanfa.setVisibility(View.GONE);
            m_content.setVisibility(View.GONE);
        }

        // Every branch sets both media views because row views are reused; a type outside "1" to
        // "6" leaves them as the previous bind left them.
        if (type.equals("2")) {/*以播客*/
            m_videopics.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            m_gv.setVisibility(View.GONE);
            m_videopics.setVisibility(View.VISIBLE);
            // With a null thumbnail URL nothing is loaded, so the image view keeps whatever it
            // last showed.
            if (T.getVideopic() != null)
                ImageLoaderUtil.getInstance().setImagebyurl(T.getVideopic(), m_videopic);
        } else if (type.equals("5")) {
            m_videopics.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        } else if (type.equals("3")) {/* 以图片*/
            m_gv.setVisibility(View.VISIBLE);
            m_videopics.setVisibility(View.GONE);
            // Flattens the picture entities into plain URL strings for ImageAdapter, and builds a
            // fresh grid adapter on each bind; a null pic list would throw in the loop.
            List<Url_entity> url_list = T.getPic();
            List<String> finallist = new ArrayList<String>();
            for (Url_entity url_entity : url_list) {
                finallist.add(url_entity.getUrl());
            }
            ImageAdapter adapter = new ImageAdapter(mactivity, finallist);
            m_gv.setAdapter(adapter);
        } else if (type.equals("4")) {
            m_gv.setVisibility(View.GONE);
            m_videopics.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            m_videopics.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        }
    }

}
