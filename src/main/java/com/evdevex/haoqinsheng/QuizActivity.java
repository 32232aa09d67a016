/*
 * Builds a question for the target named by the "id" extra, with optional media that is either a
 * local video or a ringtone entry, chosen with the radio group. The type field decides which
 * picker the add button opens and how onActivityResult reads the result. At commit time a local
 * video is first turned into a video id through VideoUtils. commitData then posts the text with
 * either that videoid or the ringtone's vid.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.RingVideoEntity;
import com.evdevex.haoqinsheng.activity.RingVideoAct;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.VideoUtils;

import java.io.File;

/**
 * 我要提问
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup group;
    private EditText edit;
    private ImageView add_pic;//添加视频
    private ImageView m_pic;//视频封面

    private String id;
    private String videoid;
    /**
     * Path of the picked local video. It is set to "" once a ringtone is picked, which is how the
     * cover click and commit tell the two sources apart.
     */
    String videopath2;
    private String vid;
    private String videourl;
    private String filePath;
    private String rurl;//铃声的url
    /**
     * Set only by the radio group listener: the first button gives 0, any other checked button
     * gives 1.
     */
    private int type = 0;//0本地视频，1铃声
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        initTitleIcon("我要提问", 1, 0, 0);
        id = getIntent().getStringExtra("id");
        findView();
    }

    private void findView() {
        group = (RadioGroup) findViewById(R.id.activity_quiz_radiogroup);
        edit = (EditText) findViewById(R.id.activity_quiz_edit);
        add_pic = (ImageView) findViewById(R.id.activity_quiz_addpic);
        add_pic.setOnClickListener(this);
        m_pic = (ImageView) findViewById(R.id.activity_quiz_pic);
        m_pic.setOnClickListener(this);
        findViewById(R.id.activity_quiz_commit).setOnClickListener(this);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_quiz_radiobutton1) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_quiz_addpic:
                if (type == 0) {
                    // Local video is picked through VideoUtils, and ringtones come from
                    // RingVideoAct under request code 1. onActivityResult branches on type, not on
                    // the request code.
                    VideoUtils.getVideo(this);
                } else {
                    Intent intent=new Intent(this,RingVideoAct.class);
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.activity_quiz_pic:
                if (!StringUtil.isBlank(videopath2)){//本地视频
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The MIME subtype comes from the path's extension, compared in lower case:
                    // "clip.MP4" gives "video/mp4", and an extension outside the four listed
                    // leaves just "video/".
                    String strend="";
                    if (filePath.toLowerCase().endsWith(".mp4")){
                        strend="mp4";
                    }else if (filePath.toLowerCase().endsWith(".3gp")){
                        strend="3gp";
                    }else if (filePath.toLowerCase().endsWith(".mov")){
                        strend="mov";
                    }else if (filePath.toLowerCase().endsWith(".wmv")){
                        strend="wmv";
                    }
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/"+strend);
                    startActivity(intent);
                }else {//铃声
                    // Without a local video path, tapping the cover plays the ringtone URL in
                    // VideoPlayAc.
                    Intent intent=new Intent(this,VideoPlayAc.class);
                    intent.putExtra("url",rurl);
                    startActivity(intent);
                }
                break;
            case R.id.activity_quiz_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // Empty text is rejected, but text of only spaces passes because it is not trimmed.
        if (edit.getText().toString().equals("")){
            toast("请填写提问内容");
        }else {
            if(!StringUtil.isBlank(videopath2)) {
                // The video id arrives through a callback, so commitData runs only after it. vid
                // and rurl are cleared there so the ringtone is not sent along with the video.
                VideoUtils.getVideoId(this, new VideoUtils.OnGetVideoId() {
                    @Override
                    public void getId(String id) {
                        videoid = id;
                        vid="";
                        rurl="";
                        commitData();
                    }
                });
            }else {
                commitData();
            }
        }
    }
    private void commitData(){
        baseMap.clear();
        baseMap.put("uid", getUserId_2());
        baseMap.put("token", getToken());
        // videoid takes precedence, and vid is sent only when no videoid is set. With neither set,
        // the request carries no media key.
        if (!StringUtil.isBlank(videoid)){
            baseMap.put("videoid",videoid);
        }else if (!StringUtil.isBlank(vid)){//为铃声时候
            baseMap.put("vid",vid);
        }
        baseMap.put("id", id);
        baseMap.put("content", edit.getText().toString());

        HttpSender sender = new HttpSender("http://www.music-app.example/app/centre/quiz", "提问", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String result, String method, String canshu, int code) {
                toast("发送成功，请等待对方标价");
                finish();
            }
        });
        sender.setContext(this);
        sender.send();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is read whenever data is non-null, whatever the result code.
        if (data != null) {
            if (type==0){
                videopath2 = VideoUtils.getLocalityVideo(this, requestCode, resultCode, data, m_pic);
                filePath = videopath2;

            }else if(type==1){
                RingVideoEntity ring= (RingVideoEntity) data.getSerializableExtra("data");
                vid=ring.getId();
                videourl="";
               ImageLoaderUtil.getInstance().setImagebyurl(ring.getPic(),m_pic);
                // Clearing the local path switches the cover click to ringtone playback and makes
                // commit skip the video-id step.
                videopath2="";
                m_pic.setOnClickListener(this);
                rurl=ring.getUrl();
            }
        }
    }
}
