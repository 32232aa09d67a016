/*
 * Shows the account-security screen for the signed-in user and submits its password fields.
 * Nickname and real name are prefilled from static fields of PersonalDetailsAct, which stay null
 * until the details screen has loaded the profile. The mobile number comes from BaseActivity.user.
 * findView must run right after inflation in onCreateView, because it looks up every widget in the
 * inflated view and routes the commit and bind-phone buttons to onClick. From there, onClick
 * either opens BindPhoneAct or calls commit, which posts the form.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.BindPhoneAct;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.Map;

public class PersonalAccountFrag extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in findView reads from it, so it must
     * be set before findView runs.
     */
    private View view;
    private EditText m_nickname;
    private EditText m_username;
    private TextView m_mobile;
    private EditText m_pwd;
    private EditText m_newpwd;
    private EditText m_newpwds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_personal_account, container, false);
        findView();
        return view;
    }

    private void findView() {
        m_nickname = (EditText) view.findViewById(R.id.frag_account_nickname);
        // The static value is null until a profile has been loaded elsewhere, so the field is then
        // left empty rather than showing the text "null".
        if (PersonalDetailsAct.nickname!=null){
            m_nickname.setText(PersonalDetailsAct.nickname);
        }
        m_username = (EditText) view.findViewById(R.id.frag_account_username);
        if (PersonalDetailsAct.realname!=null) {
            m_username.setText(PersonalDetailsAct.realname);
        }
        m_mobile = (TextView) view.findViewById(R.id.frag_account_mobile);
        // Shown as a plain TextView; the number is changed through BindPhoneAct, not edited here.
        m_mobile.setText(BaseActivity.user.getMobile());
        m_pwd = (EditText) view.findViewById(R.id.frag_account_pwd);
        m_newpwd = (EditText) view.findViewById(R.id.frag_account_newpwd);
        m_newpwds = (EditText) view.findViewById(R.id.frag_account_newpwds);

        view.findViewById(R.id.fragment_personal_account_commit).setOnClickListener(this);
        view.findViewById(R.id.frag_account_bandphone).setOnClickListener(this);
    }

    @Override
    public void onClick(View clicked) {
        // Only the commit button and the bind-phone row register this listener, so these two ids
        // are the only cases that arrive.
        switch (clicked.getId()){
            case R.id.fragment_personal_account_commit:
                commit();
                break;
            case R.id.frag_account_bandphone:
                Intent intent =new Intent(activity, BindPhoneAct.class);
                startActivity(intent);
                break;
        }
    }
    private void commit(){
        // Builds the form body: uid and token identify the session, and mobile is read back from
        // the label. The password boxes are sent exactly as typed, with no local check that they
        // are filled or agree.
        Map<String,String> map=new HashMap<>();
        map.put("uid",BaseActivity.user.getUid());
        map.put("token",BaseActivity.user.getToken());
        map.put("mobile",m_mobile.getText().toString());
        map.put("npw",m_newpwd.getText().toString());
        map.put("opw",m_newpwds.getText().toString());
        map.put("pwd",m_pwd.getText().toString());
        HttpSender sender=new HttpSender("http://api.musiccenter.example/app/centre/eidtuser","账户安全",map,new MyOnHttpResListener(){

            @Override
            public void doSuccess(String data, String name, String info, int status) {

            }
        });
        // send() is called without an argument here, so HttpSender's default method is used,
        // unlike the details screen, which passes uurl.get or uurl.post.
        sender.setContext(activity);
        sender.send();
    }
}
