/*
 * Shows the course passed in the launching Intent under "data" and lets the user pick a payment
 * method and submit an enrollment order. onCreate reads the course, findView fills the header
 * views from it and starts the payment-method request, and that request's success callback builds
 * the popup. Choosing a popup item stores its id and name in pay_id and pay_name, which commit
 * then sends along with the course id. Both requests fill the inherited baseMap, and only commit
 * clears it first.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.getCourseDetail;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程报名
 */
public class RegistrationAct extends BaseActivity implements View.OnClickListener {

    private ImageView m_head;
    private TextView  m_price;
    private TextView  m_num;
    private TextView  m_name;
    private TextView  m_pay;
    private View      pay_ll;
    private NormalPopuWindow popu;
    /**
     * Course read from the Intent in onCreate before findView runs; findView reads its picture,
     * title, price and hour count, and commit reads its id.
     */
    private getCourseDetail  get;
    /**
     * Id and name of the chosen payment method, set only by the popup callback; until the user
     * picks an item they stay null and commit sends them that way.
     */
    private String pay_id;
    private String pay_name;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initTitleIcon("我要报名", 1, 0, 0);

        get = (getCourseDetail) this.getIntent().getSerializableExtra("data");
        findView();
    }

    private void findView() {
        m_head = (ImageView) findViewById(R.id.act_registration_head);
        m_name = (TextView) findViewById(R.id.act_registration_name);
        m_price = (TextView) findViewById(R.id.act_registration_price);
        m_num = (TextView) findViewById(R.id.act_registration_num);
        m_pay = (TextView) findViewById(R.id.act_registration_applytype);
        pay_ll = findViewById(R.id.act_registration_applytype_ll);
        pay_ll.setOnClickListener(this);
        findViewById(R.id.act_registration_commit).setOnClickListener(this);
        ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_head);
        m_name.setText(get.getTitle());
        // The price gets a ￥ prefix and the hour count a 节 suffix, so price 200 and 10 hours show
        // as ￥200 and 10节.
        m_price.setText("￥" + get.getPrice());
        m_num.setText(get.getHourNum() + "节");
        // pay_ll is assigned above, so the popup built in the response handler already has its
        // anchor view.
        getPayType();
    }

    //获取支付方式
    private void getPayType() {
        // Adds the credentials to the inherited baseMap without clearing it, so any earlier
        // entries are sent too.
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        HttpSender sender = new HttpSender("http://www.appserver.example/app/teacher/getpay", "支付方式", baseMap, new MyOnHttpResListener() {

            @Override public void doSuccess(String data, String name, String info, int status) {
                HttpBaseList<IdAndName> list = (HttpBaseList<IdAndName>) gsonUtil.getInstance()
                        .json2List(data, new TypeToken<HttpBaseList<IdAndName>>() {}.getType());
                // A response without a list returns before popu is built, so tapping the method
                // row does nothing.
                if (list.getList() == null) {
                    return;
                }
                final List<IdAndName> finallist = list.getList();//这个list是拿来判断popu里的item所对应的id值
                final List<String> strs = new ArrayList<String>();//这个是用来显示在popu里的值
                // Names are copied in list order, so a popup position indexes the same entry in
                // finallist; position 1 picks the second method's id and name.
                for (int i = 0; i < list.getList().size(); i++) {
                    strs.add(list.getList().get(i).getName());
                }

                popu = new NormalPopuWindow(self, strs, pay_ll);
                popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

                    @Override public void OnClick(int position) {
                        m_pay.setText(finallist.get(position).getName());
                        pay_id= finallist.get(position).getId();
                        pay_name=finallist.get(position).getName();
                    }
                });
            }
        });
        sender.setContext(self);
        sender.send();
    }

    //提交订单
    private void commit() {
        // Cleared so entries put there by getPayType or an earlier submit are replaced by exactly
        // the fields below.
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", get.getId());
        baseMap.put("payid", pay_id);
        baseMap.put("payname", pay_name);
        HttpSender sender = new HttpSender("http://www.appserver.example/app/teacher/submitorder", "报名", baseMap, new MyOnHttpResListener() {

            // Only shows a toast; the screen stays open after a successful order.
            @Override public void doSuccess(String data, String name, String info, int status) {
                toast("提交订单成功,后续付款");
            }
        });
        sender.setContext(self);
        sender.send();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_registration_applytype_ll:
                // 支付方式尚未加载时不弹出
                if (popu != null) {
                    popu.show();
                }
                break;
            case R.id.act_registration_commit:
                commit();
                break;
        }
    }
}
