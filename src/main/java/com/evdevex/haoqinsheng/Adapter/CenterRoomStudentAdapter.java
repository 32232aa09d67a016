/*
 * Lists students as rows for one of three views, chosen by the tag string ("推荐", "全部" or "新增"),
 * which sets the two button labels and colours and whether the delete icon shows. Each click on a
 * row's delete icon or buttons goes through the inner Click listener. The listener either posts a
 * request through HttpSender and, on success, removes that student from the shared list and
 * refreshes, or opens ChatActivity with the student's uid and name. Every request carries the
 * logged-in user's uid and token from BaseActivity.user, so that user must be set before any
 * click.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.StudentEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterRoomStudentAdapter extends BaseAdapter {
    /**
     * The backing list is held by reference and shrunk in place by the success callbacks, so the
     * caller's list loses removed students too.
     */
    private List<StudentEntity> mlist;
    private BaseActivity mcontext;
    /**
     * The tag must be "推荐", "全部" or "新增" for getView and Click to act; any other value skips every
     * branch, and a null tag throws on the first equals call.
     */
    private String tag;//用来区分对象；

    public CenterRoomStudentAdapter(List<StudentEntity> list, BaseActivity context, String Tag) {
        mlist = list;
        mcontext = context;
        tag = Tag;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The row is inflated once and its views are cached in a HOlder tag, so recycled views
        // skip the lookups. The text, image and visibility settings below are applied again on
        // every call, because a recycled row still shows the previous student.
        HOlder holder;
        if (view == null) {
            holder = new HOlder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.adapter_centeroom_stident_item, null);
            holder.text = (TextView) view.findViewById(R.id.text_centeroom_student_title);
            holder.Btn1 = (TextView) view.findViewById(R.id.btn_centeroom_student_btn1);
            holder.Btn2 = (TextView) view.findViewById(R.id.btn_centeroom_student_btn2);
            holder.cname = (TextView) view.findViewById(R.id.image_centeroom_student_cname);
            holder.level = (TextView) view.findViewById(R.id.image_centeroom_student_level);
            holder.pic = (ImageView) view.findViewById(R.id.image_centeroom_student_pic);
            holder.del = (ImageView) view.findViewById(R.id.img_centeroom_student_del);
            view.setTag(holder);
        } else {
            holder = (HOlder) view.getTag();
        }
        holder.text.setText(mlist.get(position).getName());
        holder.cname.setText("身份：" + mlist.get(position).getCname());
        holder.level.setText("等级：" + mlist.get(position).getLevel());
        ImageLoaderUtil.getInstance().setImagebyurl(mlist.get(position).getPhoto(), holder.pic);
        // The tag picks the row style: for "推荐", Btn1 also gets black text, and only "全部" shows
        // the delete icon.
        if (tag.equals("推荐")) {
            //如果是推荐的学生；的执行方法
            holder.Btn1.setBackgroundColor(mcontext.getResources().getColor(R.color.gray_white));
            holder.Btn2.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
            holder.Btn1.setTextColor(mcontext.getResources().getColor(R.color.black));
            holder.Btn1.setText("取消推荐");
            holder.Btn2.setText("私信");
            holder.del.setVisibility(View.GONE);

        } else if (tag.equals("全部")) {
            //如果是全部的学生；的执行方法
            holder.Btn1.setBackgroundColor(mcontext.getResources().getColor(R.color.app_color_red));
            holder.Btn2.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
            holder.Btn1.setText("我要推荐");
            holder.Btn2.setText("私信");
            holder.del.setVisibility(View.VISIBLE);

        } else if (tag.equals("新增")) {
            //如果是新增的学生；的执行方法
            holder.Btn1.setBackgroundColor(mcontext.getResources().getColor(R.color.app_color_red));
            holder.Btn2.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
            holder.Btn1.setText("申请");
            holder.Btn2.setText("私信");
            holder.del.setVisibility(View.GONE);

        }
        // New listeners are attached on every bind, so a recycled row reports the position it is
        // now showing, not the one it was created for.
        holder.del.setOnClickListener(new Click(position));
        holder.Btn1.setOnClickListener(new Click(position));
        holder.Btn2.setOnClickListener(new Click(position));

        return view;
    }

    //推荐学生的接口
    private void centreRecstuden(int type, final int position) {
        // Sends the recommend request for the student at position: id is that student's uid and
        // cate is the current user's group id.
        Map<String, String> map = new HashMap<>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", mlist.get(position).getUid());
        map.put("type", type + "");//1 为推荐学生 2为取消推荐
        map.put("cate", BaseActivity.user.getGroupid());
        // The item is captured before sending, so the success callback removes that exact student
        // object rather than whatever sits at the position later.
        final StudentEntity item = mlist.get(position);
        HttpSender sender = new HttpSender("http://www.music-app.example/app/centre/recstuden", "推荐学生学生", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String json, String code, String message, int pageCount) {
                // On success the student leaves this view whatever the type; for example, after
                // type 2 the student drops out of the "推荐" list. Only the success callback touches
                // the list here.
                mlist.remove(item);
                notifyDataSetChanged();
            }
        });
        sender.setContext(mcontext);
        sender.send();
    }

    //申请学生的借勘；
    private void applyFor(int type, final int position) {
        // Takes the same parameters as centreRecstuden but posts to the scontrol endpoint; Click
        // calls it only with type 1, from the "新增" view.
        Map<String, String> map = new HashMap<>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", mlist.get(position).getUid());
        map.put("type", type + "");
        map.put("cate", BaseActivity.user.getGroupid());
        final StudentEntity item = mlist.get(position);
        HttpSender sender = new HttpSender("http://www.music-app.example/app/centre/scontrol", "申请学生", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String json, String code, String message, int pageCount) {
                mlist.remove(item);
                notifyDataSetChanged();
            }
        });
        sender.setContext(mcontext);
        sender.send();
    }

    /**
     * One instance is made per clickable view and keeps the row position from bind time; the
     * clicked view's id decides the action.
     */
    private class Click implements android.view.View.OnClickListener {
        private int position;

        public Click(int position) {
            this.position = position;
        }

        @Override
        public void onClick(android.view.View view) {
            switch (view.getId()) {
                case R.id.img_centeroom_student_del:
                    //删除
                    Map<String, String> maps = new HashMap<>();
                    maps.put("uid", BaseActivity.user.getUid());
                    maps.put("token", BaseActivity.user.getToken());
                    maps.put("id", mlist.get(position).getUid());
                    final StudentEntity item = mlist.get(position);
                    HttpSender sender1 = new HttpSender("http://www.music-app.example/app/centre/delstdent", "", maps, new MyOnHttpResListener() {
                        @Override
                        public void doSuccess(String json, String code, String message, int pageCount) {
                            mlist.remove(item);
                            notifyDataSetChanged();
                        }
                    });
                    sender1.setContext(mcontext);
                    sender1.send();
                    break;
                case R.id.btn_centeroom_student_btn1:
                    // Btn1 maps the tag to a request: "推荐" sends type 2 and "全部" sends type 1
                    // through centreRecstuden, while "新增" calls applyFor with type 1.
                    if (tag.equals("推荐")) {
                        //如果是推荐的学生；的执行方法
                        centreRecstuden(2, position);
                    } else if (tag.equals("全部")) {
                        //如果是全部的学生；的执行方法,推荐成功
                        centreRecstuden(1, position);
                    } else if (tag.equals("新增")) {
                        //如果是新增的学生；的执行方法
                        applyFor(1, position);
                    }
                    break;
                case R.id.btn_centeroom_student_btn2:
                    // Btn2 opens ChatActivity in every view, passing the student's uid as friendId
                    // and name as friendName; the "推荐" branch also shows a toast first.
                    if (tag.equals("推荐")) {
                        //如果是推荐的学生；的执行方法
                        mcontext.toast("12313");
                        Intent i=new Intent(mcontext,ChatActivity.class);
                        i.putExtra("friendId",mlist.get(position).getUid());
                        i.putExtra("friendName",mlist.get(position).getName());
                        mcontext.startActivity(i);
                    } else if (tag.equals("全部")) {
                        //如果是全部的学生；的执行方法// 私信界面
                        Intent i=new Intent(mcontext,ChatActivity.class);
                        i.putExtra("friendId",mlist.get(position).getUid());
                        i.putExtra("friendName",mlist.get(position).getName());
                        mcontext.startActivity(i);
                    } else if (tag.equals("新增")) {
                        //如果是新增的学生；的执行方法
                        Intent i=new Intent(mcontext,ChatActivity.class);
                        i.putExtra("friendId",mlist.get(position).getUid());
                        i.putExtra("friendName",mlist.get(position).getName());
                        mcontext.startActivity(i);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the seven row views found once at inflate time and reused through the view tag.
     */
    class HOlder {
        TextView text;
        TextView Btn1;
        TextView Btn2;
        ImageView pic;
        TextView cname;
        TextView level;
        ImageView del;
    }
}
