/*
 * Loads a friend's chat history page by page and uploads chat images or voice clips, handing each
 * result to hook methods that subclasses override (they are empty here). getChatRecord turns each
 * JSON record into a TalkObj with nested content, image and voice objects. It reverses the page so
 * the newest message comes last, runs changData to flag which messages show a timestamp, then
 * calls backChatecord. changeObeIsShow applies the same gap rule to one newly added message. Both
 * request methods clear and refill the same map field before sending.
 */
package com.evdevex.haoqinsheng.chat;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.chat.tool.ImageObj;
import com.evdevex.chat.tool.TalkObj;
import com.evdevex.chat.tool.VoiceObj;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	聊天的BaseAc
 */
public class ChatBaseAc extends BaseActivity {
	/**
	 * Overwritten by every parsed record, so after a page they hold the head and name of the last
	 * record in server order.
	 */
	protected String  friendhead,friendname;
	private HashMap<String,String> map= new HashMap<String,String>();
	protected int page=1,pagesize=10;
	/**
	 * Gap of 600 that decides timestamp display, compared against differences of numeric
	 * createtime values.
	 */
	private int showTime=10*60;
	private List<TalkObj> list=new ArrayList<TalkObj>();

	/**
	 * 子类重写,清空聊天记录
	 */
	protected void clearChatecord() {
	}
	
	/**
	 * 获取聊天记录
	 */
	protected void getChatRecord(final String freindId,int indexPage, final AbPullToRefreshView pull) {
		map.clear();
		map.put("uid", user.getUid());
    	map.put("token", user.getToken());
		map.put("ruid", freindId);
		map.put("page", indexPage+"");
		map.put("pagesize", pagesize+"");
		HttpSender sender = new HttpSender("http://www.app-server.example/app/chat/friendChat","获取聊天记录", map, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String t, String method, String info,int code) {
				log("===获取聊天记录后返回的数据===="+t);
				// Only ends the header animation when pull refresh is enabled, so footer-style
				// loads leave it alone.
				if(pull.isEnablePullRefresh())pull.onHeaderRefreshFinish();
				List<TalkObj> list1=new ArrayList<TalkObj>();
				try {
					JSONArray arrays=new JSONObject(t).getJSONArray("list");
					if(arrays!=null&&arrays.length()>0){
						for (int i = 0; i < arrays.length(); i++) {
							TalkObj ob=new TalkObj();
							ChatContent content=new ChatContent();
							JSONObject obs=arrays.getJSONObject(i);
							ob.setCreatetime(obs.getString("createtime"));
							ob.setId(obs.getString("id"));
							ob.setTypes(obs.getString("types"));
							ob.setHead(obs.getString("head"));
							ob.setName(obs.getString("name"));
							friendhead=obs.getString("head");
							friendname=obs.getString("name");
							JSONObject obss=obs.getJSONObject("content");
							content.setContent(obss.getString("content"));
							content.setShare(obss.getString("share"));
							content.setAddress(obss.getString("address"));
							content.setShake(obss.getString("shake"));
							content.setLng(obss.getString("lng"));
							content.setTypes(obss.getString("types"));
							content.setLat(obss.getString("lat"));
							content.setVideo(obss.getString("video"));
							ImageObj image=new ImageObj();
							// Image and voice are read only when their JSON text holds the
							// expected key; otherwise an empty ImageObj or VoiceObj is attached.
							if(obss.getJSONObject("image").toString().contains("path")){
								image.setPath(obss.getJSONObject("image").getString("path"));
								image.setSmall_path(obss.getJSONObject("image").getString("small_path"));
							}
							
							content.setImage(image);
							VoiceObj voiceObj=new VoiceObj();
							if(obss.getJSONObject("voice").toString().contains("voiceUrl")){
								voiceObj.setVoiceUrl(obss.getJSONObject("voice").getString("voiceUrl"));
								voiceObj.setVoiceLength(obss.getJSONObject("voice").getString("voiceLength"));
							}
							content.setVoice(voiceObj);
							ob.setContent(content);
							list1.add(ob);
						}
                        // Page advances only when a non-empty page parsed fully; an empty list
                        // leaves page unchanged and never calls backChatecord.
                        page++;
                        // 最新的消息显示在最底部，所以要逆转数据
                        Collections.reverse(list1);
                        backChatecord(changData(list1));
					}
				} catch (JSONException e) {
					// A JSONException on any record drops the whole page, so nothing reaches
					// backChatecord.
					e.printStackTrace();
				}
			}
		});
		// Only the first page passes the activity as context; later pages pass null.
		sender.setContext(indexPage==1?this:null);
		sender.send();
	}

	/**
	 * 子类重写
	 * @param friendId
	 */
	protected void sendPushMsg(String friendId) {
		
	}
	
	/**
	 * 子类重写,返回上传后的文件地址
	 * @param t
	 */
	protected void backUploadFileUrl(final String t,boolean isImage,int time) {
	}

	/**
	 * 上传文件
	 * @param path
	 */
	protected void uploadFile(String path,final boolean isImage,final int voiceTime){
		map.clear();
		map.put("uid", user.getUid());
    	map.put("token", user.getToken());
		String url=isImage?"http://www.app-server.example/app/chat/chatUpload":"http://www.app-server.example/app/chat/voiceUpload";
    	HttpSender sender = new HttpSender(url, "聊天上传文件", map, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String response,String method, String info,int code) {
                JSONObject obj=null;
				try {
					obj = new JSONObject(response);
					// For images the raw response text is returned, for voice its "path" field;
					// both first parse as JSON, so a non-JSON image response ends in the catch and
					// nothing is delivered.
					String localpath=isImage?response:obj.getString("path");
					backUploadFileUrl(localpath,isImage,voiceTime);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
    	// The sender is already built, but a blank or missing path toasts and returns before
    	// anything is sent.
    	if(StringUtil.isBlank(path)){
    		toast("上传文件路径为空");
    		return;
    	}
		File file=new File(path);
		if(!file.exists()){
			toast("文件不存在");
			return;
		}
    	sender.addFile(isImage?"imgpath":"voice",file);
    	sender.setContext(null);
    	sender.send(HttpSender.HttpMode.Post);
	}
	
	/**
	 * 子类重写,返回清空聊天记录的数据
	 * @param response
	 */
	protected void backClearChatecord(String response) {
		
	}
	
	
	/**
	 * 子类重写
	 */
	protected void backChatecord(List<TalkObj> list) {
		
	}
	
	/**
	 * 按时间间隔标记需要显示时间的消息
	 *
	 */
	private List<TalkObj> changData(List<TalkObj> list) {
		// lastTime moves only when a message is shown, so gaps are measured from the last shown
		// timestamp, e.g. times 1000, 1300, 1700 give shown, hidden (300), shown (700 > 600).
		double lastTime=0;
		for (int i = 0; i < list.size(); i++) {
			 String time= list.get(i).getCreatetime();
			 if(i==0){
				 list.get(i).setShowTime(true);
				 // A non-numeric first time leaves lastTime at 0, so the next numeric time over
				 // 600 is shown.
				 if(StringUtil.isNum(time))
				 lastTime=Double.parseDouble(time);
			 }else 
				 if(StringUtil.isNum(time)&&Double.parseDouble(time)-lastTime>showTime){
				 list.get(i).setShowTime(true);
				 lastTime=Double.parseDouble(time);
			 }else {
				list.get(i).setShowTime(false);
			}
		}
		return list;
	}
	
	/**
	 * 改变新加入数据的显示时间
	 * @param list
	 * @param ob
	 * @return
	 */
	protected List<TalkObj> changeObeIsShow(List<TalkObj> list,TalkObj ob){
		if(ob!=null){
			// Walks backward to the latest message already showing a time; if that time or ob's is
			// not numeric it keeps looking further back.
			for (int i = list.size()-1; i >=0; --i) {
				if(list.get(i).isShowTime())
				{
					String time= list.get(i).getCreatetime();
					if(StringUtil.isNum(time)&&StringUtil.isNum(ob.getCreatetime())){
					// Example: last shown at 1000, new at 1500 gives 500, not over 600, so the new
					// message hides its time.
					boolean isShow=Double.parseDouble(ob.getCreatetime())-Double.parseDouble(time)>showTime;
					ob.setShowTime(isShow);
					list.add(ob);
					return list;
				}
				}
			}	
			// No usable shown message found: ob is appended with its showTime flag left as it was;
			// a null ob leaves the list unchanged.
			list.add(ob);
		}
		return list;
	}
	
}
