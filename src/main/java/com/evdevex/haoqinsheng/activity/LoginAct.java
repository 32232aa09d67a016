/*
 * Login screen that also checks for app updates. findView wires the buttons and sends the version
 * request when the screen is created, and onResume and onActivityResult refill the name and
 * password fields from SaveData.Login. Tapping login checks the fields, then posts the username,
 * the password passed through StringUtil.getMd5Value and the stored location. A successful
 * response is saved to SaveData.Login and the shared user, binds the JPush alias to the uid, opens
 * MainActivity, finishes this screen and calls InitSocket. The register and forgot-password
 * buttons open their own screens.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.User;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginAct extends BaseActivity implements View.OnClickListener {

    private EditText mPass;
    private EditText mName;
    /**
     * Installed versionCode, held as a float so it can be compared with the server's version
     * string parsed as Float.
     */
    private float version_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findView();
        // Two layout views start out invisible when the screen opens.
        findViewById(R.id.activity_login_ll1).setVisibility(View.INVISIBLE);
        findViewById(R.id.sfsdsads).setVisibility(View.INVISIBLE);
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fields are refilled on every resume, so returning from another screen shows whatever
        // SaveData.Login holds at that moment, or blank fields when no mobile is stored.
        if (!StringUtil.isBlank(SaveData.Login.getMobile())) {
            mName.setText(SaveData.Login.getMobile());
            mPass.setText(SaveData.Login.getPass());
        } else {
            mName.setText("");
            mPass.setText("");
        }
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(LoginAct.this);
    }

    private void findView() {
        findViewById(R.id.activity_login_login).setOnClickListener(this);
        findViewById(R.id.activity_login_register).setOnClickListener(this);
        findViewById(R.id.activity_login_forgetpass).setOnClickListener(this);
        mPass = (EditText) findViewById(R.id.activity_login_password);
        mName = (EditText) findViewById(R.id.activity_login_name);
        getVersion();
    }

    private void getVersion() {
        try {
            // If getPackageInfo throws, the rest of the try block is skipped and no version
            // request is sent.
            version_code = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
            baseMap.clear();
            baseMap.put("type", "Android");
            baseMap.put("version", "1.1");
            HttpSender sender = new HttpSender("http://www.music-app.example/app/version/index", "获取版本", baseMap, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    final String s_version = (String) gsonUtil.getInstance().getValue(data, "version");
                    final String desc = (String) gsonUtil.getInstance().getValue(data, "desc");
                    String active = (String) gsonUtil.getInstance().getValue(data, "active");
                    final String url = (String) gsonUtil.getInstance().getValue(data, "url");
                    Float version = Float.parseFloat(s_version);
                    System.out.println(version+"------"+version_code);
                    // Versions are compared as numbers: a server "3" parses to 3.0 against an
                    // installed versionCode of 2, so 3.0 > 2.0 triggers an update, while an equal
                    // or lower server version does nothing.
                    if (version > version_code) {
                        // active "0" offers an optional upgrade in a dialog; any other value opens
                        // the download url straight away and finishes the login screen.
                        if (active.equals("0")) {
                            //可选升级
                            AlertDialog.Builder dialog = new AlertDialog.Builder(self);
                            dialog.setTitle("提示");
                            // The message is the server description followed directly by the
                            // installed version code.
                            dialog.setMessage(desc + version_code);
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else {
                            //强制升级
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
            sender.setContext(this);
            sender.send();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_login:
                // The checks use the raw text, while only the username is trimmed when the request
                // map is built.
                if (mName.getText().toString().equals("")) {
                    toast("请输入用户名");
                } else if (mPass.getText().toString().equals("")) {
                    toast("请输入密码");
                } else {
                    Map<String, String> map = new HashMap<>();
                    String name = mName.getText().toString().trim();

                    map.put("username", name);
                    map.put("pwd", StringUtil.getMd5Value(mPass.getText().toString()));
                    // lat and lng come from values stored earlier in SaveData.Login, not from a
                    // fresh location reading.
                    map.put("lat", SaveData.Login.getUserLat());
                    map.put("lng", SaveData.Login.getUserLon());
                    HttpSender sender = new HttpSender("http://www.music-app.example/app/users/login", "登录", map, new MyOnHttpResListener() {
                        @Override
                        public void doSuccess(String data, String name, String info, int status) {
                            User users = gsonUtil.getInstance().json2Bean(data, User.class);
                            // These saved values are what onResume and onActivityResult read back
                            // to prefill the form; the password is saved as typed, not as the
                            // value sent in the request.
                            SaveData.Login.saveMobile(users.getMobile());
                            SaveData.Login.saveToke(users.getToken());
                            SaveData.Login.saveUserId(users.getUid());
                            SaveData.Login.saveUserIcon(users.getIcon());
                            SaveData.Login.savePass(mPass.getText().toString());
                            SaveData.Login.saveUserGroupId(users.getGroupid());
                            users.setPwd(mPass.getText().toString());
                            // Replaces the BaseActivity user field with the logged-in account.
                            user = users;
                            Set<String> tag = new HashSet<String>();
                            System.out.println("uid为" + user.getUid());
                            tag.add(user.getUid());
                            // Binds the uid as the JPush alias; the callback only prints a line,
                            // whatever the result code.
                            JPushInterface.setAlias(getApplicationContext(), user.getUid(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    System.out.println("绑定OK");
                                }
                            });
                            Intent intent = new Intent(self, MainActivity.class);
                            startActivity(intent);
                            // finish() does not end this method, so InitSocket still runs after
                            // MainActivity is started.
                            finish();
                            InitSocket();
                        }
                    });
                    sender.setContext(this);
                    sender.send(uurl.post);
                }
                break;
            case R.id.activity_login_register:
                Intent intent = new Intent(this, RegisterAct.class);
                // Request code 88 is not checked, since onActivityResult refills the fields from
                // SaveData.Login whichever screen returns.
                startActivityForResult(intent, 88);
                break;
            case R.id.activity_login_forgetpass:
                Intent intent2 = new Intent(this, ForgetpassAct.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, the same refill that onResume performs.
        if (!StringUtil.isBlank(SaveData.Login.getMobile())) {
            mName.setText(SaveData.Login.getMobile());
            mPass.setText(SaveData.Login.getPass());
        } else {
            mName.setText("");
            mPass.setText("");
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        JPushInterface.onPause(LoginAct.this);
    }
}
