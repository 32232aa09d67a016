/*
 * Loads and edits the user's profile, with endpoints chosen by group id. Group "1" reads and
 * writes through getuser/edituser, and any other group through getplayers/editplayers; findView
 * hides the layout rows that do not apply. Setup chains requests: the label catalog loads first,
 * and its success triggers getData, so the profile's chosen labels are ticked in an already filled
 * list. The identity list loads in parallel into a popup. Picker dialogs write straight into
 * TextViews, and commit reads those texts back, checks city and birthday, and posts everything to
 * editurl. getData also stores nickname and real name in PersonalDetailsAct's static fields, which
 * the account screen and ApplyingAct read.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.LabelAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.NormalUser;
import com.evdevex.haoqinsheng.Entity.getLabel;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.SelectorDialog;
import com.evdevex.haoqinsheng.View.dialog.TimePickerDialog;
import com.evdevex.haoqinsheng.activity.ApplyingAct;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDetailsFrag extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText m_nickname;
    private TextView m_realname;
    private EditText m_realnames;
    private TextView m_sex;
    private EditText m_mobile;
    private EditText m_email;
    private TextView m_cname;
    private TextView m_birthday;
    private TextView m_city;
    private EditText m_address;
    private EditText m_descr;
    private GridViewInScorllView m_gridview;
    private LabelAdapter adapter;
    private LinearLayout birthday_ll;
    private LinearLayout city_ll;
    private LinearLayout cname_ll;
    /**
     * Identity popup; built only when the identity list response arrives, so it is null before
     * that.
     */
    private NormalPopuWindow popu1;
    /**
     * Identity id sent as "cid". It is set from the loaded profile, overwritten when an entry is
     * picked in the identity popup, and null until either happens.
     */
    private String cid;
    /**
     * Numeric group id; 1 selects the plain-user rows, any other value the alternate rows.
     */
    private int type;
    /**
     * Read endpoint used by getData; set in onCreateView before findView starts the requests.
     */
    private String url;
    /**
     * Write endpoint used by commit, chosen together with url.
     */
    private String editurl;
    /**
     * Same list object held by the adapter. getLabel refills it in place, getData sets its check
     * flags, and commit reads it back through adapter.getList().
     */
    private List<getLabel> LabelList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_personal_details, container, false);
        getArguments();
        // parseInt needs the group id to be a decimal string, or it throws NumberFormatException.
        // The string compare below uses the same value, so "1" gives type 1 and the
        // getuser/edituser pair.
        type= Integer.parseInt(BaseActivity.user.getGroupid());
        if (BaseActivity.user.getGroupid().equals("1")){
            url="http://api.musiccenter.example/app/info/getuser";
            editurl = "http://api.musiccenter.example/app/info/edituser";
        }else{
            url="http://api.musiccenter.example/app/info/getplayers";
            editurl = "http://api.musiccenter.example/app/info/editplayers";
        }
        findView();
        return view;
    }

    private void findView() {
        // Group 1 hides the jg row; every other group hides the nickname and name rows instead.
        if (type==1){
            System.out.println("putong");
            view.findViewById(R.id.fragment_personal_details_jg_ll).setVisibility(View.GONE);
        }else{
            System.out.println("daren");
            view.findViewById(R.id.fragment_personal_details_nc_ll).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_personal_details_name_ll).setVisibility(View.GONE);
        }
        m_realname = (TextView) view.findViewById(R.id.fragment_personal_details_realname);


        m_nickname = (EditText) view.findViewById(R.id.fragment_personal_details_nickname);
        m_realnames = (EditText) view.findViewById(R.id.fragment_personal_details_realnames);
        m_sex = (TextView) view.findViewById(R.id.fragment_personal_details_sex);
        m_mobile = (EditText) view.findViewById(R.id.fragment_personal_details_mobile);
        m_email = (EditText) view.findViewById(R.id.fragment_personal_details_email);
        m_cname = (TextView) view.findViewById(R.id.fragment_personal_details_cname);
        m_gridview = (GridViewInScorllView) view.findViewById(R.id.fragment_personal_detail_gridview);
        m_birthday = (TextView) view.findViewById(R.id.fragment_personal_details_birthday);
        m_city = (TextView) view.findViewById(R.id.fragment_personal_details_city);
        m_address = (EditText) view.findViewById(R.id.fragment_personal_details_address);
        m_descr = (EditText) view.findViewById(R.id.fragment_personal_details_descr);
        view.findViewById(R.id.fragment_personal_details_commit).setOnClickListener(this);
        view.findViewById(R.id.fragment_personal_details_sex_ll).setOnClickListener(this);
        view.findViewById(R.id.frag_personal_details_renzhen).setOnClickListener(this);
        cname_ll = (LinearLayout) view.findViewById(R.id.fragment_personal_details_cname_ll);
        cname_ll.setOnClickListener(this);
        birthday_ll = (LinearLayout) view.findViewById(R.id.fragment_personal_details_birthday_ll);
        birthday_ll.setOnClickListener(this);
        city_ll = (LinearLayout) view.findViewById(R.id.fragment_personal_details_city_ll);
        city_ll.setOnClickListener(this);

        // Created before getLabel, because that request's callback clears and fills this list and
        // getData's callback then reads it.
        LabelList = new ArrayList<>();
        adapter=new LabelAdapter(activity,LabelList);
        m_gridview.setAdapter(adapter);
        // getData is not called here; it runs from getLabel's success handler so label ticks are
        // applied to a filled catalog.
        getLabel();
        getCname();
    }

    private void getData(){
        Map<String,String> map=new HashMap<>();
        map.put("uid",getUserId());
        map.put("token",getToken());
        HttpSender sender=new HttpSender(url,"普通(达人)用户资料",map,new MyOnHttpResListener(){

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // Fills every field from the response. City is joined as "province,city,area", so
                // province P, city C and area A show "P,C,A", the three-part form commit expects.
                NormalUser get= gsonUtil.getInstance().json2Bean(data,NormalUser.class);
                cid=get.getCid();
                m_realname.setText(get.getRealname());
                // These statics outlive this fragment and are read by PersonalAccountFrag and by
                // the ApplyingAct launch in onClick.
                PersonalDetailsAct.realname=get.getRealname();
                PersonalDetailsAct.nickname=get.getNickname();
                m_nickname.setText(get.getNickname());
                m_realnames.setText(get.getRealname());
                m_sex.setText(get.getGender());
                m_mobile.setText(get.getMobile());
                m_email.setText(get.getEmail());
                m_cname.setText(get.getCname());
                m_birthday.setText(DateUtil.dateToString(get.getBirthday()));
                m_city.setText(get.getProvince()+","+get.getCity()+","+get.getArea());
                m_address.setText(get.getAddress());
                m_descr.setText(get.getDescr());

                // Ticks each catalog label whose id appears in the profile's loveLabel. Every pair
                // is compared, so 10 catalog labels and 3 chosen means 30 checks; chosen ids
                // missing from the catalog are ignored.
                List<getLabel> list=get.getLoveLabel();
                for (int i=0;i<LabelList.size();i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getId().equals(LabelList.get(i).getId())){
                            LabelList.get(i).setIscheck(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
        sender.setContext(activity);
        sender.send();
    }

    private void getLabel(){
        HttpSender sender=new HttpSender("http://api.musiccenter.example/app/users/getLabel","获取樂器",new MyOnHttpResListener(){

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // The TypeToken keeps the generic element type that Gson would otherwise lose to
                // erasure, so the list holds getLabel objects.
                HttpBaseList<getLabel> temp=(HttpBaseList<getLabel>)
                        gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<getLabel>>(){}.getType());
                List<getLabel> list=temp.getList();
                // Clearing and adding keeps the same list instance the adapter was built with, so
                // notifyDataSetChanged reflects the new entries.
                LabelList.clear();
                LabelList.addAll(list);
                adapter.notifyDataSetChanged();
                // Starts the profile request only after the catalog is in place.
                getData();
            }
        });
        sender.setContext(getActivity());
        sender.send(uurl.get);
    }

    private void getCname(){
        HttpSender sender=new HttpSender("http://api.musiccenter.example/app/users/getIdentity?type="+BaseActivity.user.getGroupid(),"获取身份",new MyOnHttpResListener(){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                HttpBaseList<IdAndName> temp=(HttpBaseList<IdAndName>)
                        gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<IdAndName>>(){}.getType());
                // Final so the item-click callback can read it. The popup shows the names, and the
                // clicked position indexes back into this list for the id, so both lists keep the
                // same order.
                final List<IdAndName> list=temp.getList();
                final List<String> strs=new ArrayList<String>();
                for (int i=0;i<list.size();i++){
                    strs.add(list.get(i).getName());
                }
                popu1=new NormalPopuWindow(activity,strs, cname_ll);
                popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
                    @Override
                    public void OnClick(int position) {
                        m_cname.setText(list.get(position).getName());
                        cid=list.get(position).getId();
                        popu1.dismisss();
                    }
                });
            }
        });
        sender.setContext(getActivity());
        sender.send(uurl.get);
    }

    private void commit(){
        // Collects the ids of checked labels from the adapter's current list.
        List<String> label=new ArrayList<String>();
        List<getLabel> temp_label=adapter.getList();
        for (getLabel getLabel:temp_label){
            if (getLabel.isIscheck()){
                label.add(getLabel.getId());
            }
        }

        // Splitting "P,C,A" gives three parts; an unset, empty city text gives a single empty part
        // and fails the check below.
        String[] citys=m_city.getText().toString().split(",");
        String birthday=m_birthday.getText().toString();

        // City is checked before birthday; the request is built only when both pass, otherwise one
        // toast is shown and nothing is sent.
        if (citys==null||citys.length!=3){
           toast("请选择城市");
        }else if (birthday.equals("")){
            toast("请选择生日");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("uid", BaseActivity.user.getUid());
            map.put("token", BaseActivity.user.getToken());
            map.put("nickname",m_nickname.getText().toString());
            map.put("realname",m_realnames.getText().toString());
            map.put("email", m_email.getText().toString());
            map.put("cid",cid);
            // Checked ids are sent as one JSON array string, e.g. ids 2 and 5 give ["2","5"].
            map.put("label", gsonUtil.getInstance().toJson(label));
            map.put("gender",m_sex.getText().toString());
            // The picker's date text is reformatted through DateUtil with the yyyy-MM-dd pattern
            // before sending.
            map.put("birthday", DateUtil.formatToString("yyyy-MM-dd",birthday));
            map.put("province",citys[0]);
            map.put("city",citys[1]);
            map.put("area",citys[2]);
            map.put("address", m_address.getText().toString());
            map.put("descr", m_descr.getText().toString());

            HttpSender sender = new HttpSender(editurl, "编辑资料", map, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    toast("提交成功！");
                    // After a successful save, a toast is shown and the hosting activity is
                    // closed.
                    activity.finish();
                }
            });
            sender.setContext(activity);
            sender.send(uurl.post);
        }

    }

    @Override
    public void onClick(View clicked) {
        switch (clicked.getId()){
            case R.id.fragment_personal_details_sex_ll:// 性别选择
                SelectorDialog sexdialog=new SelectorDialog(activity, new SelectorDialog.SexDismissListener() {
                    @Override
                    public void finish(String sex) {
                        // The selected gender text is shown as-is and later sent unchanged as
                        // "gender".
                        m_sex.setText(sex);
                    }
                });
                sexdialog.setLocation(false);
                sexdialog.show();
                break;
            case R.id.fragment_personal_details_cname_ll:// 身份选择
                // the identity list arrives asynchronously
                if (popu1 != null) {
                    popu1.show();
                }
                break;
            case R.id.fragment_personal_details_birthday_ll:// 出生年月选择
                TimePickerDialog dialog=new TimePickerDialog(activity,false, new TimePickerDialog.TimePickerDismissCallback() {
                    @Override
                    public void finish(String date) {
                        // The picker's date string is shown unchanged; commit converts it when
                        // sending.
                        m_birthday.setText(date);
                    }
                });
                dialog.show();
                break;
            case R.id.fragment_personal_details_city_ll: // 选择城市
                AddressDialog dialog1 =new AddressDialog(activity, new AddressDialog.OnDialogListener() {
                    @Override
                    public void dismiss(String address) {
                        // The dialog's text replaces the city label; commit expects it to split
                        // into exactly three comma-separated parts.
                        m_city.setText(address);
                    }
                });
                dialog1.show();
                break;
            case R.id.fragment_personal_details_commit: // 提交
                commit();
                break;
            case R.id.frag_personal_details_renzhen:
                Intent intent =new Intent(activity, ApplyingAct.class);
                // Passes the static nickname, which is null if the profile has not loaded yet.
                intent.putExtra("nickname",PersonalDetailsAct.nickname);
                startActivity(intent);
                break;
        }
    }
}
