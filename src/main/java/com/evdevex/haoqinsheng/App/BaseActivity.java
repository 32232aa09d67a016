/*
 * Base class for screens. On create it registers the activity with ActUtil, forces portrait unless
 * SCREEN_ORIENTATION_PORTRAIT was set to false before super.onCreate, and keeps self. It also
 * provides title bar setup over shared layout ids, a reused toast, intent launching, logging and a
 * share dialog. A static WebSocket client shared by all activities is created once by InitSocket.
 * On the first ping it sends a login request with the static user's uid, sets isLoginSocket on a
 * success reply, and forwards "skiper_say" messages to the static OnchatCallBacks. disConnect
 * clears stored login data and resets this state, so the next InitSocket builds a new client.
 */
package com.evdevex.haoqinsheng.App;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdevex.haoqinsheng.Entity.MessageSocketObj;
import com.evdevex.haoqinsheng.Entity.User;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.WebSocket.util.WebSocketUtil;
import com.evdevex.haoqinsheng.chat.SetSocket;
import com.evdevex.haoqinsheng.utils.ActUtil;
import com.evdevex.haoqinsheng.utils.OnchatCallBack;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;

/**
 *@category Activity基类
 */

public class BaseActivity extends FragmentActivity {
	protected BaseActivity self;
	protected HashMap<String, String> baseMap = new HashMap<String, String>();
	/**
	 * Read only in onCreate, so changing it after super.onCreate has no effect on orientation.
	 */
	protected  boolean SCREEN_ORIENTATION_PORTRAIT=true;//是否竖屏
	private Toast toast = null;
	public LinearLayout back;
	public LinearLayout color;
	public TextView tv;
  public TextView tv_left;
  public TextView tv_right;
	public LinearLayout add;
	protected ImageView iv1_right;
	protected ImageView iv2_right;
  protected ImageView iv_left;
  /**
   * Static and shared by all activities; InitSocket reads its uid when the first ping arrives, so
   * it must be assigned by then.
   */
  public static User user;
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActUtil.getInstance().addActivity(this);
		if (SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		}
		self = this;
	}
  /**
   * If the stored id is blank, SaveData.getIntance is called with this activity before reading
   * again; the result can still be blank.
   */
  protected String getUserId_2() {
  	if (StringUtil.isBlank(SaveData.Login.getUserId())) {
  		SaveData.getIntance(this);
	}
  	return SaveData.Login.getUserId();
  }
  protected String getToken() {
  	if (StringUtil.isBlank(SaveData.Login.getToke())) {
  		SaveData.getIntance(this);
  	}
  	return SaveData.Login.getToke();
  }
	/**
	 * 标题栏设置
	 * @param title  标题
	 * @param left_drawable    左边ICO
	 * @param right_drawable_1       右边第一个ICO
	 * @param right_drawable_2       右边第二个ICO
	 */
  public void initTitleIcon(String title,int left_drawable,int right_drawable_1,int right_drawable_2) {
    // Views are looked up only on the first call, while tv is null; later calls reuse them, so the
    // layout must contain these ids on that first call.
    if (tv ==null) {
      tv = (TextView) findViewById(R.id.app_title);
      iv1_right = (ImageView) findViewById(R.id.app_title_iv1_right);
      iv2_right = (ImageView) findViewById(R.id.app_title_iv2_right);
      iv_left =  (ImageView) findViewById(R.id.app_title_iv_left);
      back = (LinearLayout) findViewById(R.id.app_back_click);
      color = (LinearLayout) findViewById(R.id.app_title_color);
      add = (LinearLayout) findViewById(R.id.app_add_click);
    }
		tv.setText(title);
		//左边ICO的设置
		switch (left_drawable) {
		case 0:
			iv_left.setVisibility(View.GONE);
			break;
		case 1:
			iv_left.setVisibility(View.VISIBLE);
			break;
		default:
		  iv_left.setVisibility(View.VISIBLE);
		  iv_left.setImageResource(left_drawable);
			break;
		}
		//右边第一个ICO
		switch (right_drawable_1) {
    case 0:
      iv1_right.setVisibility(View.GONE);
      break;
    case 1:
      iv1_right.setVisibility(View.VISIBLE);
      break;
    default:
      iv1_right.setVisibility(View.VISIBLE);
      iv1_right.setImageResource(right_drawable_1);
      break;
    }
		//右边第二个ICO
		switch (right_drawable_2) {
    case 0:
      iv2_right.setVisibility(View.GONE);
      break;
    case 1:
      iv2_right.setVisibility(View.VISIBLE);
      break;
    default:
      iv2_right.setVisibility(View.VISIBLE);
      iv2_right.setImageResource(right_drawable_2);
      break;
    }
		//返回键的实现
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
  }

  /**
   * 标题栏设置 文字在左边 右边
   * @param left_text  左边文字文本
   * @param right_text  右边文字文本
   */

  public void initTitleText(String left_text,String right_text){
    // Unlike initTitleIcon, the text views are looked up on every call; blank text makes a view
    // INVISIBLE, so it keeps its space, rather than GONE.
    tv_left=(TextView)findViewById(R.id.app_title_tv_left);
    tv_right=(TextView)findViewById(R.id.app_title_tv_right);
    if (!StringUtil.isBlank(left_text)) {
      tv_left.setText(left_text);
      tv_left.setVisibility(View.VISIBLE);
    }else {
      tv_left.setVisibility(View.INVISIBLE);
    }
    if (!StringUtil.isBlank(right_text)) {
      tv_right.setText(right_text);
      tv_right.setVisibility(View.VISIBLE);
    }else {
      tv_right.setVisibility(View.INVISIBLE);
    }
  }
	/**
	 * 设置标题栏背景颜色（目前各取值均为黄色）
	 */
	protected void initTitleColor(int color) {
		// Every branch sets the same yellow. It uses this.color, which initTitleIcon assigns, so
		// call initTitleIcon first.
		switch (color) {
		case 0:
			this.color.setBackgroundColor(getResources().getColor(
					R.color.app_color_yellow));
			break;
		case 1:
			this.color.setBackgroundColor(getResources().getColor(
					R.color.app_color_yellow));
			break;
		default:
			this.color.setBackgroundColor(getResources().getColor(
					R.color.app_color_yellow));
			break;
		}
	}

	/**
	 * 自定义的Toast
	 */
	public void toast(String msg) {
		// Null or empty messages are dropped. One Toast is reused and only its text is replaced,
		// so quick calls update the shown message instead of queuing new toasts.
		if (msg == null || msg.equals(""))
			return;
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void inintent(Context context,
			@SuppressWarnings("rawtypes") Class<? extends Activity> ac) {
		Intent intent = new Intent(context, ac);
		startActivity(intent);
	}

	protected void log(String ss) {
		log("info", ss);
	}

	protected void log(String tag, String ss) {
		Log.d(tag, ss);
	}
	protected static OnchatCallBack OnchatCallBacks;
	private int connectCount=5;
	/**
	 * Static; set true by the listener on a login reply and reset only by disConnect.
	 */
	public static boolean isLoginSocket;
  /**
   * Static, so one client serves every activity until disConnect sets it to null.
   */
  public static WebSocketUtil wsku;
  /**
   * Instance field of the activity whose listener created wsku; only the first ping seen while it
   * is false sends the login request.
   */
  boolean isConnSocket;
  public void InitSocket(){
    // The client is built only when none exists, but connect is called on every call.
    if (wsku==null) {
    wsku=new WebSocketUtil(self, "ws://203.0.113.10:8282", new WebSocketUtil.WebSocketListener(){
        @Override
        public void onMessage(String arg0) {
          Log.i("chat", "======好琴声====="+arg0);
          // Every incoming message is parsed as MessageSocketObj JSON before its fields are
          // checked.
          MessageSocketObj messageSocketObj=gsonUtil.getInstance().json2Bean(arg0, MessageSocketObj.class);
          if ("ping".equals(messageSocketObj.getType())&&!isConnSocket) {
            isConnSocket=true;
            SetSocket se=new SetSocket("hqs_login", user.getUid());
            String data = gsonUtil.getInstance().toJson(se);
            wsku.sendMsg(data);
          }
          // Either a msg of "login success" or a status of "true" counts as logged in.
          if ("login success".equals(messageSocketObj.getMsg())||"true".equals(messageSocketObj.getStatus())) {
            isLoginSocket=true;
          }
          // Chat messages are passed on only when some screen has set OnchatCallBacks.
          if ("skiper_say".equals(messageSocketObj.getType())&&OnchatCallBacks!=null) {
            if (messageSocketObj!=null) {
            OnchatCallBacks.onReply(messageSocketObj);
            }
          }
        }

        @Override
        public void onDisconnect(Exception exception, String arg1) {
          Log.i("chat", "======sendMsg====="+arg1+"==="+exception);
        }

        @Override
        public void onConnect() {
          Log.i("chat", "======sendMsg==连接成功===");
        }}, null, false);
   }
    wsku.connect();
  }
  /**
   * Overwrites the saved password with a single space, clears user info, drops the client
   * reference and resets both flags, so the next InitSocket creates a new client and sends login
   * again.
   */
  public void disConnect(){
    SaveData.Login.savePass(" ");
    SaveData.Login.clearUserInfo();
    wsku=null;
    isConnSocket=false;
    isLoginSocket=false;
  }

  private void scoetConnectFail() {
    AlertDialog.Builder dialog=new AlertDialog.Builder(this);
    dialog.setTitle("提示");
    dialog.setNegativeButton("继续连接", new DialogInterface.OnClickListener() {
      
      @Override
      public void onClick(DialogInterface dialog, int which) {
        connectCount=6;
        InitSocket();
      }
    }).setPositiveButton("稍后再连接", null);
  }

  /**
   * Builds a share dialog with fixed title, text and links, with SSO disabled during
   * authorization, and shows it over this activity.
   */
  public void showShare() {
		 OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize(); 
	        // title标题
	        oks.setTitle("分享福利");
	        // titleUrl是标题的网络链接
	        oks.setTitleUrl("http://sharesdk.cn");
	        // text是分享文本
	        oks.setText("我是分享文本");
	        // url是分享链接
	        oks.setUrl("http://sharesdk.cn");
	        // comment是我对这条分享的评论
	        oks.setComment("我是黄图");
	        // site是分享此内容的网站名称
	        oks.setSite(getString(R.string.app_name));
	        // siteUrl是分享此内容的网站地址
	        oks.setSiteUrl("http://sharesdk.cn");
	        oks.setImageUrl("http://att.bbs.duowan.com/forum/201301/13/031228e1uluw2elur31rui.jpg");
	        // 启动分享GUI
	        oks.show(this);
	}
}
