/*
 * Collects an activity sign-up form, attaches a picked local video and submits both; when the
 * reply asks for payment, an Alipay dialog follows. Tapping commit first checks that six text
 * fields are non-empty. It then asks VideoUtils.getVideoId for a video id, and only that callback
 * calls commit() to post the form through HttpSender. The server reply decides the ending: istrue
 * "1" shows success and closes the form, while any other value opens a dialog whose button starts
 * payment with the price, id and url from the reply. The activity id and the shown price come from
 * intent extras, and province, city and area come from AddressDialog.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.ActivityApply_entity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.VideoUtils;
import com.evdevex.haoqinsheng.utils.gsonUtil;

/**
 * 活动报名界面
 **/
public class NormalApplyAct extends BaseActivity implements View.OnClickListener {

    private EditText m_name,m_mobile,m_email,m_age,m_address,m_music;
    private TextView m_area,m_price;
    private ImageView m_video;
    /**
     * Province, city and area in that order, filled by splitting the dialog's comma-joined string.
     * Until an area is picked, it holds three nulls.
     */
    private String[] citys = new String[3];
    /**
     * Used only for display. The amount actually charged comes from the server reply in dialog().
     */
    private String price;
    /**
     * Activity id from the intent, sent as "aid". The id parameter of dialog() is a different
     * value: the payment id from the reply.
     */
    private String id;
    /**
     * Set by the getVideoId callback just before commit() reads it.
     */
    private String videoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_apply);
        initTitleIcon("活动报名", 1, 0, 0);

        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");

        findView();
    }

    private void findView() {
        m_name = (EditText) findViewById(R.id.activity_normalapply_name);
        m_mobile = (EditText) findViewById(R.id.activity_normalapply_mobile);
        m_email = (EditText) findViewById(R.id.activity_normalapply_email);
        m_age = (EditText) findViewById(R.id.activity_normalapply_age);
        m_area = (TextView) findViewById(R.id.activity_normalapply_area);
        m_price = (TextView) findViewById(R.id.activity_normalapply_price);
        m_video = (ImageView) findViewById(R.id.act_normal_apply_videopic);

        // Price from the intent, shown with a yuan sign in front.
        m_price.setText("￥"+price);

        findViewById(R.id.activity_normalapply_areall).setOnClickListener(this);
        m_address = (EditText) findViewById(R.id.activity_normalapply_address);
        m_music = (EditText) findViewById(R.id.activity_normalapply_music);

        findViewById(R.id.activity_normalapply_commit).setOnClickListener(this);
        findViewById(R.id.act_normal_apply_addvideo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_normal_apply_addvideo:
                // The picked video comes back through onActivityResult, which hands it to
                // VideoUtils.getLocalityVideo with m_video for the preview.
                VideoUtils.getVideo(self);
                break;
            case R.id.activity_normalapply_areall:
                AddressDialog dialog = new AddressDialog(self,
                        new AddressDialog.OnDialogListener() {
                            @Override
                            public void dismiss(String adress) {
                                // For example "A,B,C" becomes {"A","B","C"}, and commit() sends
                                // the parts as province, city and area.
                                citys = adress.split(",");
                                m_area.setText(adress);
                            }
                        });
                dialog.show();
                break;
            case R.id.activity_normalapply_commit:
                // Submitting starts with the video id lookup, not with the post itself.
                getVideoId();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive without a data Intent are ignored.
        if(data!=null){
            VideoUtils.getLocalityVideo(self,requestCode,resultCode,data,m_video);
        }
    }

    private void getVideoId() {
        // Only these six text fields are required. The area and the video are not checked here.
        if(m_name.getText().toString().equals("")||m_mobile.getText().toString().equals("")||
                m_email.getText().toString().equals("")||m_age.getText().toString().equals("")||
                m_address.getText().toString().equals("")||m_music.getText().toString().equals("")){
            toast("请填写必要的参数");
            return;
        }

        VideoUtils.getVideoId(self, new VideoUtils.OnGetVideoId() {
            @Override
            public void getId(String id) {
                videoid = id;
                commit();
            }
        });
    }

    private void commit(){
        // baseMap is shared through BaseActivity, so it is cleared to drop keys left from any
        // earlier request.
        baseMap.clear();
        baseMap.put("uid",user.getUid());
        baseMap.put("token",user.getToken());
        baseMap.put("aid",id);
        baseMap.put("name",m_name.getText().toString());
        baseMap.put("mobile",m_mobile.getText().toString());
        baseMap.put("email",m_email.getText().toString());
        baseMap.put("age",m_age.getText().toString());
        baseMap.put("province",citys[0]);
        baseMap.put("city",citys[1]);
        baseMap.put("area",citys[2]);
        baseMap.put("address",m_address.getText().toString());
        baseMap.put("program",m_music.getText().toString());
        baseMap.put("videoid",videoid);
        HttpSender sender = new HttpSender("http://www.appserver.example/app/activity/apply","活动报名",baseMap,new MyOnHttpResListener(){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                ActivityApply_entity get = gsonUtil.getInstance().json2Bean(data,ActivityApply_entity.class);
                // "1" means the sign-up is complete with no payment. Any other value is handled as
                // needing payment, using the price, id and url returned by the server.
                if(get.getIstrue().equals("1")){
                    toast("报名成功");
                    finish();
                }else{
                    dialog(get.getPrice(),get.getId(),get.getUrl());
                }
            }
        });
        sender.setContext(self);
        sender.send(uurl.post);
    }

    /**
     * Builds a title-less dialog showing the price returned by the server. Its button closes the
     * dialog and starts an Alipay payment for that price, id and url.
     */
    private void dialog(String price, final String id,String url){
        Dialog dialog = new Dialog(self);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_apply,null);
        view.findViewById(R.id.dialog_apply_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only success has an effect: it shows a message and closes the form. Paying and
                // failure do nothing, so the user stays on the form.
                AlipayUtil pay = new AlipayUtil(NormalApplyAct.this, new AlipayUtil.PayCallBack() {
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

                    }
                });
                // All payment values come from the server reply, not from the form fields.
                pay.pay("活动报名", "报名", price, id, url);
            }
        });
        TextView m_price = (TextView) view.findViewById(R.id.dialog_apply_price);
        m_price.setText("￥"+price);
        dialog.setContentView(view);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Widens the dialog to the display's width in pixels.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
