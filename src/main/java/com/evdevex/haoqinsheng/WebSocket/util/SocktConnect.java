/*
 * Keeps one process-wide WebSocketUtil and forwards its incoming messages to an Android Handler.
 * getIntance stores the application context, connectSocet builds the client on first use and
 * connects it if not connected, and disConnect tears it down and clears the static field so the
 * next connectSocet builds a fresh client. Each incoming message is parsed into a
 * MessageSocketObj, and its type decides what, if anything, is posted to the handler.
 */
package com.evdevex.haoqinsheng.WebSocket.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evdevex.haoqinsheng.Entity.MessageSocketObj;
import com.evdevex.haoqinsheng.utils.gsonUtil;

public class SocktConnect {
	public static final int SOCKT =1;
	private static Context context;
	private static SocktConnect sockt;
	
	private Handler handler;
	
	private  static WebSocketUtil mSocketClient;
    private MessageSocketObj messageSocketObj;
	private boolean isConnSocket;
	public static SocktConnect getIntance(Context contex) {
		if (sockt==null) {
			sockt=new SocktConnect();
		}
		// Overwritten on every call, even with null; connectSocet only builds a new client while
		// this is non-null.
		context=contex!=null?contex.getApplicationContext():null;
		return sockt;
	}
	public void connectSocet(Handler handle) {
		// The listener below reads this field when each message arrives, so the handler passed in
		// the latest call receives all later messages.
		this.handler=handle;
		if (mSocketClient==null) {
			if (context!=null) {
				 mSocketClient = new WebSocketUtil(context, "ws://203.0.113.10:8282",
                         new MyWebSocketListener() {

				                 @Override
				                 public void onMessage(String message) {
				                     super.onMessage(message);
				                     if(handler!=null){
                                         messageSocketObj = gsonUtil.getInstance().json2Bean(message, MessageSocketObj.class);
                                             // A "say" message is posted with the raw JSON string
                                             // as obj, a "friendsnotice" message is posted with no
                                             // payload, and any other type posts nothing.
                                             if("say".equals(messageSocketObj.getType())){
                                                 handler.obtainMessage(SOCKT,message).sendToTarget();
                                             }
                                             if("friendsnotice".equals(messageSocketObj.getType())){
                                                 handler.obtainMessage(SOCKT).sendToTarget();
                                             }
                                             Log.i("info", "-----MainTab--------" + messageSocketObj.getType());
                                         }
				                 }
				             }, null, false);
			}
		}
		if (!mSocketClient.isConnect())
			mSocketClient.connect();
	}
	
	public void disConnect(){
		if(mSocketClient!=null&&mSocketClient.isConnect()){
			mSocketClient.disconnect();
			mSocketClient=null;
		}
	}
}
