/*
 * Builds the ordinary member's personal-center screen with the same flow as the teacher screen:
 * inflate and wire views, then updateUi fills the list and header from a Personalcentre. The
 * member version differs in several ways. It hides the payment row, lists eight rows in its own
 * order and shows a badge for the getFocusMeNum count. The yue row opens posts, and the sc row
 * opens the contacts list with request 66. After a successful avatar upload it also copies the
 * returned "pic" value into the static user's icon.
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
import android.widget.RelativeLayout;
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
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 个人中心 普通会员
 */
public class PersonCenterPtFrg extends BaseFragment implements View.OnClickListener {

    private TextView m_musical_love;
    private Personalcentre get;
    private TextView m_title,m_identity,m_level;
    private RoundImageView m_pic;
    /**
     * Called from onActivityResult when request 66 comes back with no data, with no null check
     * there, so it must be set through setPersonPoint before then.
     */
    private PersonPoint pointListener;

    public void setPersonPoint(PersonPoint pointListener) {
        this.pointListener = pointListener;
    }

    /**
     * Paired by index with item and the onItemClick switch: position 0 is Q&A, 1 logs out and 7
     * opens the account screen.
     */
    private int[] imgId = {
            R.drawable.center_qa,
            R.drawable.iconfont_zhuxiao,
            R.drawable.center_sc,
            R.drawable.center_map,
            R.drawable.center_liketeacher,
            R.drawable.center_likerm,
            R.drawable.center_dd,
            R.drawable.center_zhu};
    /**
     * The order differs from the teacher screen, so the position numbers in the two switches do
     * not match.
     */
    private String[] item = {
            "我的Q&A", "退出登录", "我的收藏",
            "我的活动", "我的老师", "我的教室",
            "我的订单", "我的账户"
    };

    private ListViewInScrollView listview;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because findview and updateUi look up children through it.
        view = inflater.inflate(R.layout.fragment_center_pt, container, false);
        findview();
        return view;
    }

    /**
     * Must run after view is inflated, which onCreateView ensures by calling it right after
     * inflate.
     */
    private void findview() {
        linattention =  (LinearLayout) view.findViewById(R.id.linear_centeroom_attention);
        relayDetail = (RelativeLayout) view.findViewById(R.id.fragment_centerpersonal_details);
        relayDt = (RelativeLayout) view.findViewById(R.id.relayout_person_jiaoshidt);
        relaySc = (RelativeLayout) view.findViewById(R.id.relayout_person_jiaoshisc);
        // This layout has a payment row that the member screen always hides.
        view.findViewById(R.id.linear_paymoney).setVisibility(View.GONE);
        m_pic = (RoundImageView) view.findViewById(R.id.image_center_headpic);
        m_pic.setOnClickListener(this);
        // The yue row is handled in onClick, where it opens MyPostAct rather than an account
        // screen.
        view.findViewById(R.id.relayout_yue).setOnClickListener(this);
        linattention.setOnClickListener(this);
        relayDetail.setOnClickListener(this);
        relayDt.setOnClickListener(this);
        relaySc.setOnClickListener(this);
        listview = (ListViewInScrollView) view.findViewById(R.id.listview_classroom_centerperson);  //listview
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cases follow the item array index, so editing one without the other opens
                // the wrong screen.
                switch (position) {
                    case 0:
                        inintent(MyRoomAQAact.class);
                        break;

                    case 1:
                        // Logout drops the connection, clears the shared static user, sets an
                        // empty JPush alias, opens login and closes all activities tracked by
                        // ActUtil.
                        activity.disConnect();
                        BaseActivity.user = null;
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
                    case 2:
                        inintent(MyCollectActivity.class);
                        break;

                    case 3:
                        inintent(MyfActivityActivity.class);
                        break;
                    case 4:
                        // Teacher and room rows share MyClassRoomAct, and the "type" extra selects
                        // which list it shows.
                        Intent intent2 =new Intent(activity,MyClassRoomAct.class);
                        intent2.putExtra("type","teacher");
                        startActivity(intent2);
                        break;
                    case 5:
                        Intent intent1 =new Intent(activity,MyClassRoomAct.class);
                        intent1.putExtra("type","room");
                        startActivity(intent1);
                        break;
                    case 6:
                        inintent(MyRoomOrderAct.class);
                        break;
                    case 7:
                        // The account row opens the same TeacherzhanghuActivity that the teacher
                        // screen opens from its yue2 row.
                        inintent(TeacherzhanghuActivity.class);
                        break;

                }
            }
        });
    }

    /**
     * Requires findview to have run; builds a fresh adapter each call and sets the header text and
     * badge.
     */
    public void updateUi(Personalcentre get) {
        Centeradapter adapter = new Centeradapter(getActivity(), imgId, item, get.getRamaining(),get.getRamaining());
        listview.setAdapter(adapter);

        m_title = (TextView) view.findViewById(R.id.text_center_title);
        TextView m_txlnum = (TextView) view.findViewById(R.id.frag_center_item_message);
        m_identity = (TextView) view.findViewById(R.id.personcenter_identity);
        m_level = (TextView) view.findViewById(R.id.personcenter_level);
        m_musical_love = (TextView) view.findViewById(R.id.tv_musical_love);
        TextView yue = (TextView) view.findViewById(R.id.remaining_center_back);
        TextView m_fans = (TextView) view.findViewById(R.id.person_center_fans);
        TextView m_focus = (TextView) view.findViewById(R.id.person_center_focus);

        // For example, a remaining value of "30" is shown as "可提现余额：30元".
        yue.setText("可提现余额：" + get.getRamaining() + "元");
        m_fans.setText(get.getFans());
        m_focus.setText(get.getFocus());
        m_title.setText(get.getName());
        m_identity.setText(get.getIdentity());
        m_level.setText(get.getLevel());
        ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
        // The badge shows the count unless it is exactly the string "0". So "3" shows "3", and "0"
        // hides the badge but keeps its space, because INVISIBLE is used rather than GONE.
        if (!"0".equals(get.getFocusMeNum())) {
            m_txlnum.setVisibility(View.VISIBLE);
            m_txlnum.setText(get.getFocusMeNum());
        } else {
            m_txlnum.setVisibility(View.INVISIBLE);
        }

    }

    private RelativeLayout relayDetail, relayDt,relaySc;
    private LinearLayout linattention;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This screen sends state 1 to PersonalDetailsAct, and the teacher screen sends 2.
            case R.id.fragment_centerpersonal_details:
                Intent intent = new Intent(activity, PersonalDetailsAct.class);
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
            case R.id.image_center_headpic:
                BitmapUtil.chosepicture(activity);
                break;
            case R.id.relayout_person_jiaoshidt:
                inintent(TeacherdtActivity.class);
                break;
            case R.id.relayout_yue:
                inintent(MyPostAct.class);
                break;
            // The sc row opens the contacts list with request 66, which onActivityResult turns
            // into a point update when it returns without data.
            case R.id.relayout_person_jiaoshisc:
                Intent intent3 = new Intent(activity,MainActivity1.class);
                startActivityForResult(intent3,66);
                break;
        }
    }

    /**
     * Kept as a field so the asynchronous success callback can decode the uploaded file
     * afterwards.
     */
    private File file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is taken as a picked picture, regardless of the request code.
        if (data != null) {
            file = BitmapUtil.getpicture(activity, requestCode, data, 200);
            Map<String, String> map = new HashMap<String, String>();
            // The upload is tied to the static user's uid and token, so a user must be logged in
            // here.
            map.put("uid", BaseActivity.user.getUid());
            map.put("token", BaseActivity.user.getToken());
            HttpSender sender = new HttpSender("https://www.app-host.example/app/centre/editphoto", "修改头像", map, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    toast("修改成功！");
                    // The "pic" check is a substring test on the raw response text; only when it
                    // matches is the parsed "pic" value stored as the user's icon, so later
                    // screens reading BaseActivity.user see the new avatar.
                    if (!StringUtil.isBlank(data)) {
                        if (data.contains("pic")) {
                            BaseActivity.user.setIcon(gsonUtil.getInstance().getValue(data, "pic").toString());
                        }
                    }
                    // Redraws the avatar from the local file rather than loading it again from the
                    // server.
                    m_pic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            });
            sender.addFile("photo", file);
            sender.setContext(activity);
            sender.send(uurl.post);
        } else {
            // Other empty results are ignored; only request 66 refreshes the point through
            // pointListener.
            if (requestCode==66){
                pointListener.updatePoint();
            }
        }
    }
}
