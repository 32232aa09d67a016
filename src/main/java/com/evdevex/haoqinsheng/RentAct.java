/*
 * Books the room given by the Intent's "id" and "get" extras for a start and an end date, keeping
 * clear of the unavailable times passed as "notime", then submits the order and offers payment.
 * The start-date calendar is built once in findView. Each accepted start date builds a fresh
 * end-date calendar whose limits depend on that start, so the end picker exists only after a start
 * is chosen. commit posts the dates, and on success offers to pay the returned order through
 * AlipayUtil.
 */
package com.evdevex.haoqinsheng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.OrderEntity;
import com.evdevex.haoqinsheng.Entity.RoomInfoEntity;
import com.evdevex.haoqinsheng.Entity.TimeEntity;
import com.evdevex.haoqinsheng.View.Calendar.CalendarPopu;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要租
 */
public class RentAct extends BaseActivity implements View.OnClickListener {

    private ImageView m_pic;
    private TextView m_title;
    private TextView m_price;
    private TextView m_pay;
    private View m_btimell;
    private TextView m_begintime;
    private View m_endtimell;
    private TextView m_endtime;

    private String begintime;
    private String endtime;
    private String id;

    /**
     * Unavailable times in raw form, parsed as numbers when setting the end-date limits.
     */
    private List<TimeEntity> list;
    /**
     * The same unavailable times as formatted date strings, the form the calendars report and the
     * start-date check compares against.
     */
    private List<String> notimeList;
    private RoomInfoEntity get;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);
        initTitleIcon("我要租",1,0,0);
        id=getIntent().getStringExtra("id");
        list= (List<TimeEntity>) getIntent().getSerializableExtra("notime");
        get=(RoomInfoEntity) getIntent().getSerializableExtra("get");
        notimeList=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            notimeList.add(DateUtil.dateToString(list.get(i).getTime()));
        }
        findView();
    }

    private void findView(){
        m_pic= (ImageView) findViewById(R.id.act_rent_pic);
        m_title= (TextView) findViewById(R.id.act_rent_title);
        m_price= (TextView) findViewById(R.id.act_rent_price);
        m_pay= (TextView) findViewById(R.id.act_rent_pay);
        m_btimell=findViewById(R.id.act_rent_begintime_ll);
        m_btimell.setOnClickListener(this);
        m_begintime= (TextView) findViewById(R.id.act_rent_begintime);
        m_endtimell=findViewById(R.id.act_rent_endtime_ll);
        m_endtimell.setOnClickListener(this);
        findViewById(R.id.act_rent_commit).setOnClickListener(this);
        m_endtime= (TextView) findViewById(R.id.act_rent_endtime);
        ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(),m_pic);
        m_title.setText(get.getTitle());
        m_price.setText("￥"+get.getPrice());
        cpopu1=new CalendarPopu(self,m_btimell,notimeList);
        cpopu1.setOutsideTouchable(true);
        cpopu1.setClick(new CalendarPopu.ClickDateBack() {
            @Override
            public void back(String date) {
                // A start date equal to an entry of notimeList is refused, and the calendar stays
                // open.
                if (!notimeList.contains(date)) {
                    cpopu1.dismiss();
                    m_begintime.setText(date);
                    String time = DateUtil.formatToString("", date);
                    final long times = Long.parseLong(time);
                    toast("1:"+date);
                    begintime=date;
                    // Collects, as strings, the unavailable times at or after the chosen start;
                    // they bound the end date.
                    final List<String> notime = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        long temp = Long.parseLong(list.get(i).getTime());
                        if (temp >= times) {
                            notime.add(DateUtil.dateToString(temp + ""));
                        }
                    }
                    // Replaces any earlier end-date calendar, so its limits always follow the
                    // latest start date.
                    cpopu2 = new CalendarPopu(self, m_begintime, notime);
                    cpopu2.setClick(new CalendarPopu.ClickDateBack() {
                        @Override
                        public void back(String date) {
                            long time2 = Long.parseLong(DateUtil.formatToString("", date));
                            if (notime.size() > 0) {
                                long t = Long.parseLong(DateUtil.formatToString("", notime.get(0)));
                                // With blocked times ahead, the end must lie between the start and
                                // notime's first entry and must not match any entry. If the start
                                // converts to 100 and the first entry to 150: an end of 120 passes
                                // unless it is itself blocked, 160 is refused, and 150 passes the
                                // range test but is caught by isAll.
                                if (time2 < times || time2 > t || isAll(notime, date)) {
                                    toast("当前时间不能选");
                                } else {
                                    toast("2:"+date);
                                    endtime = date;
                                    m_endtime.setText(date);
                                    cpopu2.dismiss();
                                }
                            } else {
                                // With no blocked times after the start, the only rule is that the
                                // end is not before the start.
                                if (time2 < times) {
                                    toast("请选择正确时间");
                                } else {
                                    endtime = date;
                                    m_endtime.setText(date);
                                    cpopu2.dismiss();
                                }
                            }

                        }
                    });
                }else{
                    toast("当前时间不能选！");
                }
            }
        });
    }
    /*
    是否包含
     */
    private boolean isAll(List<String> list,String target){
        // Matches by substring: a target found inside any longer entry also counts as contained.
        for (String temp:list){
            if (temp.contains(target)){
                return true;
            }
        }
        return false;
    }

    private CalendarPopu cpopu1;
    private CalendarPopu cpopu2;

    private void commit(){
        baseMap.clear();
        baseMap.put("uid",user.getUid());
        baseMap.put("token",user.getToken());
        baseMap.put("id",id);
        baseMap.put("ctime",begintime);
        baseMap.put("etime",endtime);
        // pid and notes are fixed values, not read from the screen.
        baseMap.put("pid","1");
        baseMap.put("notes","notes");
        HttpSender sender=new HttpSender("http://www.music-app.example/app/classroom/roomorder","我要租",baseMap,new MyOnHttpResListener(){

            @Override
            public void doSuccess(String result, String method, String canshu, int code) {

                // Parses the response body into an OrderEntity, whose price, order id and url feed
                // the payment call if the user chooses to pay.
                final OrderEntity orderinfo= gsonUtil.getInstance().json2Bean(result,OrderEntity.class);
                final AlertDialog.Builder dialog=new AlertDialog.Builder(self);
                dialog.setMessage("订单提交成功，是否立即支付？");
                // Cancel closes the screen at once. Paying closes it after success or failure, and
                // does nothing while payment is in progress.
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().cancel();
                        finish();
                    }
                });
                dialog.setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().cancel();
                        AlipayUtil pay=new AlipayUtil(RentAct.this, new AlipayUtil.PayCallBack() {
                            @Override
                            public void succee() {
                                toast("支付成功！");
                                finish();
                            }

                            @Override
                            public void paying() {

                            }

                            @Override
                            public void failure() {
                                finish();
                            }
                        });
                        pay.pay("租赁订单","租赁订单",orderinfo.getPrice(),orderinfo.getOrderid(),orderinfo.getUrl());
                    }
                });
                dialog.show();
            }
        });
        sender.setContext(self);
        sender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_rent_begintime_ll:
                // Both calendars drop down below add, not below the row that was tapped.
                cpopu1.showAsDropDown(add);
                break;
            case R.id.act_rent_endtime_ll:
                // cpopu2 stays null until a start date has been accepted.
                if (cpopu2!=null)
                cpopu2.showAsDropDown(add);
                else{
                    toast("请选择开始时间");
                }
                break;
            case R.id.act_rent_commit:
                commit();
                break;
        }
    }
}
