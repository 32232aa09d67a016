/*
 * Builds the teacher's personal-center screen. onCreateView inflates the layout and wires three
 * shortcut rows, a details row, the avatar and an eight-row list, where the click position picks
 * the destination. updateUi must run after that, because it fills the list adapter and header text
 * from a Personalcentre through the inflated view. onActivityResult treats any result that carries
 * data as a chosen picture and uploads it with the static user's uid and token. A request-66
 * result with no data calls the PersonPoint listener instead.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdevex.haoqinsheng.Adapter.Centeradapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Personalcentre;
import com.evdevex.haoqinsheng.PersonInfo.MyfActivityActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.activity.MyClassRoomAct;
import com.evdevex.haoqinsheng.activity.MyCollectActivity;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.MyRoomAQAact;
import com.evdevex.haoqinsheng.activity.MyRoomOrderAct;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.activity.TeacherdtActivity;
import com.evdevex.haoqinsheng.activity.TeacherzhanghuActivity;
import com.evdevex.haoqinsheng.sortlistview.MainActivity1;
import com.evdevex.haoqinsheng.utils.ActUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 个人中心 老师Fragment
 *
 */
public class PersonCenterDrFrg extends BaseFragment implements View.OnClickListener {
    /**
     * Called from onActivityResult when request 66 returns without data, and used without a null
     * check there, so setPersonPoint has to run before that result can arrive.
     */
    private PersonPoint pointListener;

    private LinearLayout relayoutdt,relayoutzh,relayoutsc;
    public void setPersonPoint(PersonPoint pointListener){
        this.pointListener = pointListener;

    }
    /**
     * Row i of the list uses imgId[i] and item[i], and the onItemClick switch depends on this
     * order: position 6 opens the contacts list and position 7 logs out.
     */
    private int[] imgId = {
            R.drawable.center_likerm,
            R.drawable.center_liketeacher,
            R.drawable.center_qa,
            R.drawable.center_dd,
            R.drawable.center_post,
            R.drawable.center_map,
            R.drawable.center_txl,
            R.drawable.iconfont_zhuxiao};
    /**
     * Labels must stay the same length and in the same order as imgId and the click switch.
     */
    private String[] item = {
            "我的教室", "我的老师", "我的Q&A",
       "我的订单", "我的发帖", "我的活动","通讯录","注销"
    };
    private ListViewInScrollView listscroll2;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment system; the view is kept
        // in a field for updateUi and findView.
        view = inflater.inflate(R.layout.fragment_center_dr, container, false);
        findView();
        return view;
    }

    /**
     * Depends on view already being inflated, so onCreateView calls it right after inflate.
     */
    private void findView() {
        relayoutdt = (LinearLayout) view.findViewById(R.id.relayout_jiaoshidt2);
        relayoutzh = (LinearLayout) view.findViewById(R.id.relayout_yue2);
        relayoutsc = (LinearLayout) view.findViewById(R.id.relayout_jiaoshisc2);
        relayoutdt.setOnClickListener(this);
        relayoutzh.setOnClickListener(this);
        relayoutsc.setOnClickListener(this);
        view.findViewById(R.id.fragment_personal_center_dr_details).setOnClickListener(this);
        listscroll2 = (ListViewInScrollView) view.findViewById(R.id.listview_classroom_center2);  //listview
        m_pic = (RoundImageView) view.findViewById(R.id.fragment_personal_center_dr_headpic);//头像
        m_pic.setOnClickListener(this);
        listscroll2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the item array, so reordering item without this switch opens
                // the wrong screen.
                switch (position) {
                    case 0:
                        // The room and teacher rows both open MyClassRoomAct, and only the "type"
                        // extra ("room" or "teacher") tells them apart.
                        Intent intent4 =new Intent(activity,MyClassRoomAct.class);
                        intent4.putExtra("type","room");
                        startActivity(intent4);
                        break;

                    case 1:
                        Intent intent2 =new Intent(activity,MyClassRoomAct.class);
                        intent2.putExtra("type","teacher");
                        startActivity(intent2);
                        break;

                    case 2:
                        inintent(MyRoomAQAact.class);
                        break;

                    case 3:
                        inintent(MyRoomOrderAct.class);
                        break;

                    case 4:
                        inintent(MyPostAct.class);
                        break;
                    case 5:
                        inintent(MyfActivityActivity.class);
                        break;
                    case 6:
                        Intent intent7 = new Intent(activity, MainActivity1.class);
                        // Request code 66 is matched in onActivityResult, where a return with no
                        // data calls pointListener.updatePoint.
                        startActivityForResult(intent7,66);
                        break;
                    // Logout drops the connection, clears the static user shared through
                    // BaseActivity, sets an empty JPush alias, opens the login screen and closes
                    // the activities tracked by ActUtil.
                    case 7:
                        activity.disConnect();
                        BaseActivity.user = null;
                        // The callback only logs, and logout carries on without waiting for the
                        // alias result.
                        JPushInterface.setAlias(activity.getApplicationContext(), "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                System.out.println("解除绑定");
                            }
                        });
                        Intent intent = new Intent(activity, LoginAct.class);
                        startActivity(intent);
                        ActUtil.getInstance().killAllActivity();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a new adapter on every call, passing getFocusMeNum alongside the icon and label
     * arrays, then fills the header fields.
     */
    public void updateUi(Personalcentre get) {
        listscroll2.setAdapter(new Centeradapter(getActivity(), imgId, item, get.getFocusMeNum()));
        TextView m_title = (TextView) view.findViewById(R.id.fragment_personal_center_dr_title);
        TextView m_identity = (TextView) view.findViewById(R.id.fragment_personal_center_dr_identity);
        TextView m_level = (TextView) view.findViewById(R.id.personal_center_dr_level);
        // This local named view hides the field, which is why the lookups below use this.view
        // explicitly.
        TextView view = (TextView) this.view.findViewById(R.id.tv_musical_love);
        TextView m_fans = (TextView) this.view.findViewById(R.id.person_center_fans);
        TextView m_focus = (TextView) this.view.findViewById(R.id.person_center_focus);
        TextView m_remaining = (TextView) this.view.findViewById(R.id.remaining_center_back);

        // A remaining value of "12.5" is shown as "可提现余额：12.5元".
        m_remaining.setText("可提现余额：" + get.getRamaining() + "元");
        m_fans.setText(get.getFans());
        m_focus.setText(get.getFocus());
        m_title.setText(get.getName());
        m_identity.setText(get.getIdentity());
        m_level.setText(get.getLevel());
        ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
    }

    /**
     * Set in onActivityResult and read later by the upload success callback, so it lives beyond
     * the method call.
     */
    private File file;
    private RoundImageView m_pic;


    /**
     * Any result that carries data takes the upload path, whatever the request code; getpicture
     * gets the request code, the intent and 200.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            file = BitmapUtil.getpicture(activity, requestCode, data, 200);
            Map<String, String> map = new HashMap<String, String>();
            // The upload reads uid and token from the static user, so a user must be logged in at
            // this point.
            map.put("uid", BaseActivity.user.getUid());
            map.put("token", BaseActivity.user.getToken());
            HttpSender sender = new HttpSender("https://www.app-host.example/app/centre/editphoto", "修改头像", map, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    toast("修改成功！");
                    // On success the avatar is redrawn by decoding the local file, with no fetch
                    // of the server copy.
                    m_pic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            });
            sender.addFile("photo", file);
            sender.setContext(activity);
            sender.send(uurl.post);
        } else {
            // Only request 66 with no data calls updatePoint; any other empty result does nothing.
            if (requestCode==66){
                pointListener.updatePoint();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The dt, yue2 and sc rows open the trends, account and collection screens.
        switch (view.getId()) {
            case R.id.fragment_personal_center_dr_details:
                Intent intent = new Intent(activity, PersonalDetailsAct.class);
                // This screen sends state 2 to PersonalDetailsAct, and the member screen sends 1.
                intent.putExtra("state", 2);
                startActivity(intent);
                break;
            case R.id.fragment_personal_center_dr_headpic:
                BitmapUtil.chosepicture(activity);
                break;
            case R.id.relayout_jiaoshidt2:
                inintent(TeacherdtActivity.class);
                break;
            case R.id.relayout_yue2:
                inintent(TeacherzhanghuActivity.class);
                break;
            case R.id.relayout_jiaoshisc2:
                inintent(MyCollectActivity.class);
                break;
        }
    }
}
