/*
 * Collects a competition entry form, a video and a division and group choice, then submits the
 * entry and, when the reply's istrue is not "1", offers payment through AlipayUtil. onCreate reads
 * the competition id and price, and getType loads the division list and group data into two
 * popups. Picking a video through the camera or SelectVideoAct ends in onActivityResult, which
 * records filePath and calls setImageview; that starts getVideoId, which fetches a video id and
 * upload URL for uploadVidoe. submiitData sends the form only after isCommit finds every required
 * value, including videoid, musicals and groups. getVideoId and submiitData both clear and refill
 * the shared baseMap.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.Adapter.ApplyGroupPopu;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ActivityApply_entity;
import com.evdevex.haoqinsheng.Entity.ApplyType_entity;
import com.evdevex.haoqinsheng.Entity.Tranches;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectVideoAct;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.ChangeDialog;
import com.evdevex.haoqinsheng.View.dialog.TimePickerDialog;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyAct extends BaseActivity implements View.OnClickListener {
    /**
     * tv_area holds the comma-separated address from AddressDialog; tv_game_area holds the chosen
     * division.
     */
    TextView tv_area, tv_game_area;
    EditText et_teach, et_music, et_name, et_phone, et_age, et_qq, et_email, et_teach_tel, et_address;
    TextView tv_price, tv_sing_up;
    /**
     * Competition id from the Intent, sent as aid by getType and submiitData.
     */
    String id;
    List<String> division = new ArrayList<String>();//赛区数据
    List<String> tranches = new ArrayList<String>();//组别数据
    /**
     * Set only just before a file is posted and reset to null when the post fails; isCommit blocks
     * submission while it is blank.
     */
    String videoid;
    /**
     * Local path of the chosen video, set in onActivityResult and read by uploadVidoe and the
     * thumbnail click handler.
     */
    String filePath;
    private NormalPopuWindow popu1;
    private ApplyGroupPopu popu2;
    /**
     * Group data from getType, shown by popu2; the group popup opens only when this list is
     * non-empty.
     */
    private List<Tranches> tranList;
    /**
     * musicals and groups are set together by popu2's callback and sent as musical and tranches.
     */
    private String musicals;
    private String groups;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        initTitleIcon("我要报名", 1, 0, 0);
        // id must be read before getType, which sends it as aid.
        id = getIntent().getStringExtra("id");
        String price = getIntent().getStringExtra("price");
        getType();
        init(price);
    }


    /**
     * Wires every clickable row to onClick, binds the form fields and shows the price passed in
     * from the Intent.
     */
    private void init(String price) {
        findViewById(R.id.activity_apply_upload).setOnClickListener(this);
        findViewById(R.id.activity_apply_commit).setOnClickListener(this);
        findViewById(R.id.activity_apply_area).setOnClickListener(this);
        findViewById(R.id.activity_apply_area).setOnClickListener(this);
        findViewById(R.id.ll_pay_menth).setOnClickListener(this);
        findViewById(R.id.ll_apply_sign_up).setOnClickListener(this);
        findViewById(R.id.ll_apply_game_area).setOnClickListener(this);

        tv_price = (TextView) findViewById(R.id.activity_apply_paymoney);
        tv_sing_up = (TextView) findViewById(R.id.activity_apply_sign_up);
        tv_game_area = (TextView) findViewById(R.id.activity_apply_game_area);
        et_teach_tel = (EditText) findViewById(R.id.activity_apply_teach_tel);
        et_teach = (EditText) findViewById(R.id.activity_apply_teach);
        et_music = (EditText) findViewById(R.id.activity_apply_music);
        et_address = (EditText) findViewById(R.id.activity_apply_address);
        tv_area = (TextView) findViewById(R.id.activity_apply_area);
        et_email = (EditText) findViewById(R.id.activity_apply_email);
        et_age = (EditText) findViewById(R.id.activity_apply_age);
        // A click on the age field opens the year picker, whose result fills in the age.
        et_age.setOnClickListener(this);
        et_qq = (EditText) findViewById(R.id.activity_apply_qq);
        et_phone = (EditText) findViewById(R.id.activity_apply_phone);
        et_name = (EditText) findViewById(R.id.activity_apply_name);
        tv_price.setText(price);
    }

    private void getVideoId() {
        // Clearing the id first means a newly chosen video cannot be submitted under the previous
        // upload's id.
        videoid = null;
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        HttpSender sender = new HttpSender("http://www.music-app.example/app/competition/getVideourl",
                "上传视频", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // The reply gives the id this video will be registered under and the URL the file
                // is posted to; both go to uploadVidoe.
                String newVideoId = (String) gsonUtil.getInstance().getValue(data, "videoid");
                String videoUrl = (String) gsonUtil.getInstance().getValue(data, "videoUrl");
                uploadVidoe(newVideoId, videoUrl);
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                toast(info);
            }

        });
        sender.send(HttpSender.HttpMode.Get);
    }

    /**
     * The id parameter hides the competition id field; here it is the video id from getVideoId.
     */
    private void uploadVidoe(String id, String url) {
        HttpSender sender = new HttpSender(url, "上传视频", new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                System.out.println("===========" + data);
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                videoid = null;
                toast(info);
            }

        });
        // videoid is set only when the file exists, just before the post; if filePath names no
        // file, nothing is sent and videoid stays null, so isCommit refuses submission.
        File fiel = new File(filePath);
        if (fiel.exists()) {
            sender.addFile("", fiel);
            videoid = id;
            sender.send(HttpSender.HttpMode.Post);
        }
    }

    private void getType() {
        // A local map is used here, so this request leaves the shared baseMap untouched.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("aid", id);
        HttpSender sender = new HttpSender("http://www.music-app.example/app/competition/getType",
                "海选投票赛区和组别", map, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                ApplyType_entity get = gsonUtil.getInstance().json2Bean(data, ApplyType_entity.class);
                division = get.getDivision();
                tranList = get.getTranches();
                // The first division is preselected so tv_game_area is not blank for isCommit,
                // unless the server returned no divisions.
                if (division != null && division.size() > 0) {
                    tv_game_area.setText(division.get(0));
                }
                //赛区
                popu1 = new NormalPopuWindow(self, division, findViewById(R.id.ll_apply_game_area));
                popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

                    @Override
                    public void OnClick(int position) {
                        tv_game_area.setText(division.get(position));
                        popu1.dismisss();
                    }
                });
                //组别
                popu2 = new ApplyGroupPopu(ApplyAct.this.self, tranList, findViewById(R.id.ll_apply_sign_up));
                popu2.setOnItemClickBack(new ApplyGroupPopu.OnItemClickBack() {

                    @Override
                    public void OnClick(String musical, String group) {
                        musicals = musical;
                        groups = group;
                        // The label reads musical(group), for example choosing "Piano" and "A"
                        // shows "Piano(A)".
                        tv_sing_up.setText(new StringBuilder(String.valueOf(musical)).append("(").append(group).append(")").toString());
                        popu2.dismisss();
                    }

                    @Override
                    public void OnClickType(String type) {

                    }
                });
            }

        });
        sender.send();
    }

    private void submiitData() {
        if (isCommit()) {
            baseMap.clear();
            baseMap.put("uid", user.getUid());
            baseMap.put("token", user.getToken());
            baseMap.put("aid", id);
            baseMap.put("name", et_name.getText().toString());
            baseMap.put("mobile", et_phone.getText().toString());
            baseMap.put("email", et_email.getText().toString());
            baseMap.put("qq", et_qq.getText().toString());
            baseMap.put("organization", et_teach.getText().toString());
            baseMap.put("division", tv_game_area.getText().toString());
            baseMap.put("musical", musicals);
            baseMap.put("tranches", groups);
            baseMap.put("age", et_age.getText().toString());
            baseMap.put("videoid", videoid);
            // An address such as "P,C,A" splits into province, city and area; text with no comma,
            // or with other than three parts, leaves out all three keys.
            String address = tv_area.getText().toString().trim();
            if (!StringUtil.isBlank(address) && address.contains(",")) {
                String[] area = address.split(",");
                if (area != null && area.length == 3) {
                    baseMap.put("province", area[0]);
                    baseMap.put("city", area[1]);
                    baseMap.put("area", area[2]);
                }
            }
            baseMap.put("address", et_address.getText().toString());
            baseMap.put("program", et_music.getText().toString());
            baseMap.put("tmobile", et_teach_tel.getText().toString());
            HttpSender sender = new HttpSender("http://www.music-app.example/app/competition/apply",
                    "赛事报名", baseMap, new MyOnHttpResListener() {
                public void doSuccess(String data, String name, String info, int status) {
                    System.out.println("=======doSuccess=========" + data + info);
                    ActivityApply_entity get = gsonUtil.getInstance().json2Bean(data, ActivityApply_entity.class);
                    if (get.getIstrue().equals("1")) {
                        toast("报名成功");
                        finish();
                    } else {
                        // Without istrue "1" the returned url loses its first character, for
                        // example "/a/b" becomes "a/b", and is appended to the site root before
                        // going to the payment dialog with the returned price and id.
                        String url = get.getUrl().substring(1, get.getUrl().length());
                        dialog(get.getPrice(), get.getId(), "http://www.music-app.example/" + url);
                    }
                }

                public void doFailure(String data, String name, String info, int status) {
                    super.doFailure(data, name, info, status);
                    System.out.println("=========doFailure=======" + data + info);
                    toast("-===" + info);
                }
            });
            sender.setContext(this);
            sender.send(HttpSender.HttpMode.Get);
        }
    }

    /**
     * A full-width dialog shows the price; its confirm button closes it and starts an AlipayUtil
     * payment. Only a successful payment is acted on, with a toast and finishing the activity.
     */
    private void dialog(final String price, final String id, final String url) {
        final Dialog dialog = new Dialog(self);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_apply, null);
        view.findViewById(R.id.dialog_apply_commit).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        dialog.cancel();
                        AlipayUtil pay = new AlipayUtil(ApplyAct.this, new AlipayUtil.PayCallBack() {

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
                        pay.pay("赛事活动报名", "报名", price, id, url);
                    }
                });
        TextView m_price = (TextView) view.findViewById(R.id.dialog_apply_price);
        m_price.setText("￥" + price);
        dialog.setContentView(view);
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window attributes are changed after setContentView and before show, so the dialog
        // spans the display width.
        android.view.WindowManager.LayoutParams lp1 = dialog.getWindow()
                .getAttributes();
        lp1.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp1);
        dialog.show();
    }

    /**
     * Name, phone, age, address, programme, organisation, teacher phone, division, video id,
     * musical and group must all be non-blank; email, QQ and tv_area are not checked here.
     */
    private boolean isCommit() {
        String name = et_name.getText().toString().trim();
        String tel = et_phone.getText().toString().trim();
        String age = et_age.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String music = et_music.getText().toString().trim();
        String teach = et_teach.getText().toString().trim();
        String teachTel = et_teach_tel.getText().toString().trim();
        String gameArea = tv_game_area.getText().toString().trim();
        String signUp = tv_sing_up.getText().toString().trim();
        if (StringUtil.isBlank(name, tel, age, address, music, teach, teachTel, gameArea, videoid, musicals, groups)) {
            toast("带*号的为必填项");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_apply_area:
                showAreaDialog();
                break;
            case R.id.ll_apply_game_area://赛区
                if (popu1 != null) {
                    popu1.show();
                }
                break;
            case R.id.ll_apply_sign_up://组别
                // The group popup needs both a built popup and a non-empty tranList; otherwise a
                // toast reports that there are no groups.
                if (tranList != null && popu2 != null && tranList.size() > 0) {
                    popu2.show();
                } else {
                    toast("暂无组别");
                }
                break;
            case R.id.activity_apply_age:
                showTimeDailog();
                break;
            case R.id.activity_apply_upload:
                videoDialog();//上传视频
                break;
            case R.id.activity_apply_commit:
                submiitData();
                break;
            default:
                break;
        }
    }

    private void videoDialog() {
        // Choice 0 records with the camera under request 100, choice 1 opens SelectVideoAct under
        // request 101, and choice 2 only closes the dialog.
        String[] data = new String[]{"现在去录像", "取相册录像", "取消"};
        new ChangeDialog(ApplyAct.this, data, new ChangeDialog.ItemClick() {

            @Override
            public void back(String content, int postion) {
                if (postion == 0) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(intent, 100);
                } else if (postion == 1) {
                    Intent intent = new Intent(ApplyAct.this.self, SelectVideoAct.class);
                    startActivityForResult(intent, 101);
                }
            }
        }).show();
    }

    /**
     * Shows the list in a ChangeDialog and writes the picked item's text into tv.
     */
    private void gameArea(List<String> list, final TextView tv) {
        new ChangeDialog(ApplyAct.this, list,
                new ChangeDialog.ItemClick() {

                    @Override
                    public void back(String content, int postion) {
                        tv.setText(content);
                    }
                }).show();
    }

    private void showTimeDailog() {
        TimePickerDialog dialog = new TimePickerDialog(ApplyAct.this,
                false, new TimePickerDialog.TimePickerDismissCallback() {

            @Override
            public void finish(String str) {
                // The picker's result must split on "-" into exactly three parts, the first being
                // the year; age is the current year minus that year, so a year 20 below the
                // current one gives 20.
                if (!StringUtil.isBlank(str) && str.contains("-")) {
                    String[] ss = str.split("-");
                    if (ss != null && ss.length == 3) {
                        int year = Integer.parseInt(ss[0]);
                        et_age.setText((DateUtil.getCuurentYear() - year)
                                + "");
                    }
                }

            }
        });
        // The picker only offers years from 100 years back up to the current year.
        dialog.setYear(DateUtil.getCuurentYear() - 100,
                DateUtil.getCuurentYear());
        dialog.show();
    }

    private void showAreaDialog() {
        AddressDialog dialog = new AddressDialog(ApplyAct.this,
                new AddressDialog.OnDialogListener() {
                    @Override
                    public void dismiss(String address) {
                        tv_area.setText(address);
                    }
                });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a camera recording, the returned content URI is queried for the media id and the
        // DATA path; the id is used to fetch a micro thumbnail.
        if (resultCode == RESULT_OK && requestCode == 100) {// 视频录制

            // 视频路径
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            /** 数据库查询操作 */
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {

                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                log("=====视频格式=======" + filePath);
                Bitmap cursor1 = MediaStore.Video.Thumbnails.getThumbnail(
                        cr, _id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                setImageview(cursor1);
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        } else if (resultCode == 45 && requestCode == 101) {

            filePath = data.getStringExtra("path");
            String thumbpath = data.getStringExtra("thumbpath");
            Bitmap cursor1 = ImageLoaderUtil.getInstance().getBitMap("file://" + thumbpath);
            setImageview(cursor1);
        }
    }

    /**
     * Shows the thumbnail and, by calling getVideoId at the end, starts an upload for every newly
     * chosen video.
     */
    private void setImageview(Bitmap cursor1) {
        final ImageView iv = (ImageView) findViewById(R.id.iv_image);
        iv.setImageBitmap(cursor1);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The MIME type is "video/" plus a known extension, for example "clip.MOV"
                // lowercases to match ".mov" and gives "video/mov"; any other extension leaves the
                // type as "video/".
                String strend = "";
                if (filePath.toLowerCase().endsWith(".mp4")) {
                    strend = "mp4";
                } else if (filePath.toLowerCase().endsWith(".3gp")) {
                    strend = "3gp";
                } else if (filePath.toLowerCase().endsWith(".mov")) {
                    strend = "mov";
                } else if (filePath.toLowerCase().endsWith(".wmv")) {
                    strend = "wmv";
                }
                intent.setDataAndType(Uri.parse(filePath),
                        "video/" + strend);
                startActivity(intent);
            }
        });
        getVideoId();
    }
}
