package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MyRoomEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row layout serves three lists. The meaning of both buttons depends on lr.
 */
public class MyClassroomAdapter extends Adapter<MyRoomEntity> {
    private String type;
    /**
     * 0-关注 1-申请 2-我的讨论课堂
     */
    private int lr;

    public MyClassroomAdapter(BaseActivity mactivity, List<MyRoomEntity> mlist,
                              String type, int lr) {
        super(mactivity, mlist, R.layout.adapter_myclassroom);
        this.type = type;
        this.lr = lr;
    }

    /**
     * Switches the list mode and rebinds every row with the same data.
     */
    public void update(String type, int lr) {
        this.type = type;
        this.lr = lr;
        notifyDataSetChanged();
    }

    @Override
    public void getview(ViewHolder vh, final int position, final MyRoomEntity T) {
        ImageView pic = (ImageView) vh.getView(R.id.adapter_myclassroom_pic);
        TextView name = (TextView) vh.getView(R.id.adapter_myclassroom_name);
        final TextView focus = (TextView) vh.getView(R.id.adapter_myclassroom_focus);
        final TextView privates = (TextView) vh.getView(R.id.adapter_myclassroom_private);
        ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), pic);
        name.setText(T.getName());
        //判断list类型,0是关注,1是申请,2是我的讨论课堂
        if (lr == 0) {
            // Any lr other than 0 or 1 is labelled like 2. The focus click acts only for exactly
            // 2.
            focus.setText(T.getIsfriend().equals("1") ? "已关注" : "关注");
            privates.setText("私信");
        } else if (lr == 1) {
            focus.setText("同意");
            privates.setText("拒绝");
        } else {
            focus.setText("删除");
            privates.setText("私信");
        }

        focus.setOnClickListener(new View.OnClickListener() {/*关注*/
            @Override
            public void onClick(View arg0) {
                if (lr == 0)
                    focus(T.getUid(), focus);
                else if (lr == 1) {
                    // Group "3" uses the payroom/refuseroom endpoints with the uid only. Other
                    // groups use roommay/jujue.
                    if (BaseActivity.user.getGroupid().equals("3"))
                        agrees(T.getUid());
                    else
                        agree(T.getUid(), T.getId(), position);
                } else if (lr == 2)
                    del(T.getUid(), position);
            }
        });

        privates.setOnClickListener(new View.OnClickListener() {/*私信*/
            @Override
            public void onClick(View arg0) {
                if (lr == 0) {
                    Intent intent = new Intent(mactivity, ChatActivity.class);
                    intent.putExtra("friendId", T.getUid());
                    intent.putExtra("friendName", T.getName());
                    mactivity.startActivity(intent);
                } else if (lr == 1) {
                    // Refusing never removes the row. Only agree and del change the list.
                    if (BaseActivity.user.getGroupid().equals("3"))
                        refuses(T.getUid());
                    else
                        refuse(T.getUid());
                } else {
                    Intent intent = new Intent(mactivity, ChatActivity.class);
                    intent.putExtra("friendId", T.getUid());
                    intent.putExtra("friendName", T.getName());
                    mactivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the uid of the refused row. Success changes nothing on screen.
     */
    private void refuses(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);

        HttpSender sender = new HttpSender("http://www.server.example/app/classroom/refuseroom", "拒绝", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    /**
     * On success it only shows a toast; the row stays in the list.
     */
    private void agrees(final String id) {
        if (type.equals("teacher")) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);

        HttpSender sender = new HttpSender("http://www.server.example/app/classroom/payroom", "同意", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String datas, String name, String info, int statuss) {
                mactivity.toast("发送成功！");
            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    /**
     * Removes the tapped row on success.
     */
    private void del(String id, final int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);
        final MyRoomEntity item = mlist.get(position);

        HttpSender sender = new HttpSender("http://www.server.example/app/classroom/delroom", "删除", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String datas, String name, String info, int statuss) {
                mactivity.toast("删除成功！");
                mlist.remove(item);
                notifyDataSetChanged();
            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    private void refuse(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);

        HttpSender sender = new HttpSender("http://www.server.example/app/classroom/jujue", "拒绝", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String d, String name, String info, int statuss) {
                mactivity.toast("发送成功!（拒绝）");
            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    /**
     * type is always sent as "1". The row id goes out as puid.
     */
    private void agree(String id, String puid,
                       final int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("type", "1");
        map.put("id", id);
        map.put("puid", puid);
        final MyRoomEntity item = mlist.get(position);

        HttpSender sender = new HttpSender("http://www.server.example/app/classroom/roommay", "同意", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String d, String name, String info, int statuss) {
                mactivity.toast("发送成功!(同意)");
                mlist.remove(item);
                notifyDataSetChanged();

            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    /**
     * 关注
     */
    private void focus(String id, final TextView view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseActivity.user.getUid());
        map.put("token", BaseActivity.user.getToken());
        map.put("id", id);
        HttpSender sender = new HttpSender("http://www.server.example/app/tarento/addattention", "关注", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String d, String name, String info, int statuss) {
                mactivity.toast("关注成功！");
                // The label flips whatever its current text. The same addattention request is sent
                // in both states.
                String s = view.getText().toString().equals("关注") ? "已关注" : "关注";
                view.setText(s);
            }

            @Override
            public void doFailure(String d, String name, String info, int statuss) {
                // On failure, the server's info message is shown to the user.
                super.doFailure(d, name, info, statuss);
                mactivity.toast(info);
            }
        });
        sender.setContext(mactivity);
        sender.send();
    }

    private class click implements View.OnClickListener {
        private int tag;

        public click(int tags) {
            int tag = this.tag;
        }

        @Override
        public void onClick(View arg0) {
            switch (tag) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }

    }
}
