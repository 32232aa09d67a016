/*
 * Hosts the personal centre screen and shows one of four child fragments, chosen by the saved
 * group id. onCreate builds the children in a fixed order, index 0 to 3: plain, dr, th, rm. Each
 * child gets a PersonPoint callback that re-runs getData. onCreateView then sets the title and
 * adds the child at index groupid minus one. getData fetches the centre summary and passes it to
 * that same child's updateUi, and onActivityResult forwards results to it. The list order and the
 * group-id mapping must therefore stay in step across these methods.
 */
package com.evdevex.haoqinsheng.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Personalcentre;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BaseFragment {
    private View view;
    /**
     * Read from SaveData.Login in onCreate; onCreateView, getData and onActivityResult compare it
     * to "1" through "4". Any other value adds no child and forwards nothing.
     */
    private String groupid;
    private List<BaseFragment> fragments;
    /**
     * Last parsed centre summary, replaced on each successful getData.
     */
    private Personalcentre get;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupid= SaveData.Login.getUserGroupId();

        // The add order below fixes the indexes that findview, getData and onActivityResult depend
        // on, including their casts.
        fragments =new ArrayList<>();
        PersonCenterRmFrg rmFrg=new PersonCenterRmFrg();
        PersonCenterPtFrg ptFrg=new PersonCenterPtFrg();
        PersonCenterDrFrg drFrg=new PersonCenterDrFrg();
        PersonCenterThFrg thFrg=new PersonCenterThFrg();

        // Each child can ask the parent to refresh by calling updatePoint, which re-runs getData
        // and pushes new data back to the active child.
        rmFrg.setPersonPoint(new PersonPoint() {
                                 @Override
                                 public void updatePoint() {
                                     getData();
                                 }
                             });
        thFrg.setPersonPoint(new PersonPoint() {
            @Override
            public void updatePoint() {
                getData();
            }
        });
        drFrg.setPersonPoint(new PersonPoint() {
            @Override
            public void updatePoint() {
                getData();
            }
        });
        ptFrg.setPersonPoint(new PersonPoint() {
            @Override
            public void updatePoint() {
                getData();
            }
        });

        fragments.add(ptFrg);
        fragments.add(drFrg);
        fragments.add(thFrg);
        fragments.add(rmFrg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_personal, container, false);
        // A group id outside "1" to "4" leaves the container empty and sets no title.
        if (groupid.equals("1")){   // 普通用户
            findview(1);
        }else if (groupid.equals("2")){ // 达人用户
            findview(2);
        }else if (groupid.equals("3")){ // 教师
            findview(3);
        }else if (groupid.equals("4")){   // 教室
            findview(4);
        }
        return view;
    }

    /**
     * numb picks the title and the child at numb-1; for example, group "3" gives numb 3 and
     * fragments.get(2), the teacher child.
     */
    private void findview(int numb) {
        if (numb==1){
            initTitleIcon(view,"个人中心",0,0,0);
            selectorFrg(fragments.get(numb-1));
        }else if (numb==2){
            initTitleIcon(view,"达人中心",0,0,0);
            selectorFrg(fragments.get(numb-1));
        } else if (numb==3){
            initTitleIcon(view,"教师中心",0,0,0);
            selectorFrg(fragments.get(numb-1));
        }else if (numb==4){
            initTitleIcon(view,"教室中心",0,0,0);
            selectorFrg(fragments.get(numb-1));
        }
    }

    /**
     * Posts uid and token. On success it parses a Personalcentre into get and casts the child at
     * the group's index to its concrete class before calling updateUi; the casts hold only while
     * the add order in onCreate is unchanged.
     */
    public void getData(){
        Map<String,String> map=new HashMap<>();
        map.put("uid",BaseActivity.user.getUid());
        map.put("token",BaseActivity.user.getToken());

        HttpSender sender=new HttpSender("http://api.musiccenter.example/app/tarento/personalcentre","获取个人中心信息",map,new MyOnHttpResListener(){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                get= gsonUtil.getInstance().json2Bean(data,Personalcentre.class);
                if (groupid.equals("1")){   // 普通用户
                    PersonCenterPtFrg f= (PersonCenterPtFrg) fragments.get(0);
                    f.updateUi(get);
                }else if (groupid.equals("2")){ // 达人用户
                    PersonCenterDrFrg f= (PersonCenterDrFrg) fragments.get(1);
                    f.updateUi(get);
                } else if (groupid.equals("3")){ // 教师
                    PersonCenterThFrg f= (PersonCenterThFrg) fragments.get(2);
                    f.updateUi(get);
                }else if (groupid.equals("4")){   // 教室
                    PersonCenterRmFrg f= (PersonCenterRmFrg) fragments.get(3);
                    f.updateUi(get);
                }
            }
        });
        sender.setContext(activity);
        sender.send();
    }

    private void selectorFrg(Fragment f){
        // Uses add rather than replace, so each call places another fragment into
        // fraglayout_center.
        FragmentTransaction ft=getFragmentManager().beginTransaction();
        ft.add(R.id.fraglayout_center,f);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the child matching the current
        // group.
        if (groupid.equals("1")){   // 普通用户
            PersonCenterPtFrg f= (PersonCenterPtFrg) fragments.get(0);
            f.onActivityResult(requestCode, resultCode,data);
        } else if (groupid.equals("2")){ // 达人用户
            PersonCenterDrFrg f= (PersonCenterDrFrg) fragments.get(1);
            f.onActivityResult(requestCode, resultCode,data);
        } else if (groupid.equals("3")){ // 教师
            PersonCenterThFrg f= (PersonCenterThFrg) fragments.get(2);
            f.onActivityResult(requestCode, resultCode,data);
        }else if (groupid.equals("4")){   // 教室
            PersonCenterRmFrg f= (PersonCenterRmFrg) fragments.get(3);
            f.onActivityResult(requestCode, resultCode,data);
        }
    }

    /**
     * Callback type that delivers a Personalcentre to a receiver through update.
     */
    public interface SendData{
        void update(Personalcentre get);
    }
}
