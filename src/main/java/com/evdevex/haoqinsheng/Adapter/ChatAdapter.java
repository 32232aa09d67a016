/*
 * Renders a chat conversation: each TalkObj is drawn on the left when its types is "0" and on the
 * right otherwise. Its content type picks text ("1", run through FaceImageDeal), image ("2") or
 * voice ("3"), and any other type falls back to the text view. Click handlers read data back from
 * view tags: image views carry their list position and voice views their URL. Tapping an image
 * opens ImageActivity with the image paths collected so far and the tapped one's index. Tapping a
 * voice item plays it through VoiceTools while an AnimationDrawable runs on the icon, and setList
 * swaps the data and resets the image caches.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.chat.tool.FaceImageDeal;
import com.evdevex.chat.tool.TalkObj;
import com.evdevex.chat.tool.VoiceTools;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.activity.ImageActivity;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private List<TalkObj> list;
	private Activity mContext;
	/**
	 * Holds the voice animation most recently fetched or started. It is shared across rows, so the
	 * playback callbacks stop whichever one is current.
	 */
	AnimationDrawable animationDrawable;

	public ChatAdapter(Activity context, List<TalkObj> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<TalkObj> list) {
		// A null list becomes empty. The image caches are keyed by position, so they are cleared
		// to keep old paths from mapping to new rows.
		this.list = list != null ? list : new ArrayList<TalkObj>();
		mapImage.clear();
		mimages = new ArrayList<String>();
		img = new ArrayList<String>();
		size = 0;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final TalkObj chat = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cell_talk, null);
			holder.youHead = (RoundImageView) convertView
					.findViewById(R.id.you_talk_head);
			holder.myImage = (ImageView) convertView
					.findViewById(R.id.my_talk_pic);
			holder.youImage = (ImageView) convertView
					.findViewById(R.id.iv_talk_he_image);
			holder.myHead = (RoundImageView) convertView
					.findViewById(R.id.my_talk_head);
			holder.youMsg = (TextView) convertView
					.findViewById(R.id.you_talk_text);
			holder.myMsg = (TextView) convertView
					.findViewById(R.id.my_talk_text);
			holder.myVoice = (TextView) convertView
					.findViewById(R.id.my_talk_voice_time);
			holder.youVoice = (TextView) convertView
					.findViewById(R.id.you_talk_voice_time);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.createtime);
			holder.youName = (TextView) convertView
					.findViewById(R.id.you_talk_name);
			holder.youContent = (LinearLayout) convertView
					.findViewById(R.id.you_talk_line);
			holder.myCotent = (LinearLayout) convertView
					.findViewById(R.id.my_talk_content);
			holder.ll_right_vidoe = (LinearLayout) convertView
					.findViewById(R.id.ll_right_video);
			holder.ll_left_vieo = (LinearLayout) convertView
					.findViewById(R.id.ll_left_video);
			holder.iv_left_video = (ImageView) convertView
					.findViewById(R.id.iv_friend_video);
			holder.iv_right_video = (ImageView) convertView
					.findViewById(R.id.iv_my_video);
			
			// Each voice icon's drawable is cast to AnimationDrawable and stopped, so the layout
			// must give both icons an animation drawable or the cast throws.
			animationDrawable =  (AnimationDrawable) holder.iv_left_video.getDrawable();
			animationDrawable.stop();
			animationDrawable = (AnimationDrawable) holder.iv_right_video.getDrawable();
			animationDrawable.stop();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final boolean isLeft =  chat.getTypes().equals("0");
		// The name is filled in but kept INVISIBLE, which still reserves its space in the row.
		holder.youName.setVisibility(View.INVISIBLE);
		holder.youName
				.setText(isLeft ? chat.getName() : "");
		//设置时间
		holder.tvTime.setVisibility(View.VISIBLE);
		holder.tvTime.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", chat.getCreatetime()));
		
		showLeftOrRight(holder.youContent, holder.myCotent, isLeft);
		showHeadImage(holder.myHead, holder.youHead, isLeft, position);
		String type2 = chat.getContent().getTypes();
		// infoType shows both sides of the matching content kind, and the show helpers below then
		// hide the wrong side.
		infoType(type2, holder);//显示处理
		
		String htmlMsg = chat.getContent().getContent();
		
		if(type2.equals("3")){
			String url = chat.getContent().getVoice().getVoiceUrl();
			// The voice length is followed by a double quote mark; for example, 12 is shown as
			// 12".
			if(isLeft)
				holder.youVoice.setText(chat.getContent().getVoice().getVoiceLength()+"\"");
			else
				holder.myVoice.setText(chat.getContent().getVoice().getVoiceLength()+"\"");
			// Both voice containers get the URL as their tag, because the click handler reads it
			// back from whichever side was tapped.
			holder.ll_left_vieo.setTag(url);
			holder.ll_right_vidoe.setTag(url);
			holder.ll_left_vieo.setOnClickListener(new Click());
			holder.ll_right_vidoe.setOnClickListener(new Click());
			showVoice(holder.iv_right_video, holder.iv_left_video, isLeft, url);
		}else if(type2.equals("2")){
			showContentImage(holder.myImage, holder.youImage, isLeft, position);
		}else{
			SpannableString msg = FaceImageDeal.changeString(mContext, htmlMsg, true);
			showMsg(holder.youMsg, holder.myMsg, isLeft, msg);
		}
		
		holder.myHead.setOnClickListener(new Click());
		holder.youHead.setOnClickListener(new Click());
		holder.myImage.setOnClickListener(new Click());
		holder.youImage.setOnClickListener(new Click());
		return convertView;
	}
	
	private void infoType(String type, ViewHolder holder){
		holder.ll_left_vieo.setVisibility(type.equals("3")?View.VISIBLE:View.GONE);
		holder.ll_right_vidoe.setVisibility(type.equals("3")?View.VISIBLE:View.GONE);
		holder.youMsg.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
		holder.myMsg.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
		holder.youImage.setVisibility(type.equals("2")?View.VISIBLE:View.GONE);
		holder.myImage.setVisibility(type.equals("2")?View.VISIBLE:View.GONE);
	}
	
	private void showMsg(TextView tvYou, TextView tvMy, Boolean isLeft, SpannableString msg){
		tvYou.setVisibility(isLeft ? View.VISIBLE : View.GONE);
		tvMy.setVisibility(isLeft ? View.GONE : View.VISIBLE);
		(isLeft ? tvYou : tvMy).setText(msg);
	}
	/**
	 * mapImage records which positions have already been collected, and mimages holds their full
	 * paths in the order rows were first shown, which follows scrolling rather than list order.
	 */
	HashMap<Integer, String> mapImage = new HashMap<Integer, String>();
	ArrayList<String> mimages = new ArrayList<String>();
	ArrayList<String> img = new ArrayList<String>();
	float cunShowTime = 0f;
	/**
	 * Size of the image list last handed to ImageActivity; sortImage compares against it.
	 */
	int size = 0;
	private void showContentImage(ImageView myImage, ImageView youImage, boolean isLeft, int index){
		//set图片配置
		if(!mapImage.containsKey(index)){
			mapImage.put(index, list.get(index).getContent()
					.getImage().getPath());
			mimages.add(list.get(index).getContent().getImage()
					.getPath());
		}
		// The shown side gets the position as its tag and the hidden side gets 0; Click casts this
		// back to Integer.
		youImage.setTag(isLeft ? index : 0);
		myImage.setTag(isLeft ? 0 : index);
		youImage.setVisibility(isLeft ? View.VISIBLE
				: View.GONE);
		myImage.setVisibility(isLeft ? View.GONE
				: View.VISIBLE);
		// The bubble loads the small image, while the full path goes into the list passed to
		// ImageActivity.
		ImageLoaderUtil.getInstance().setImagebyurl(list.get(index).getContent().getImage().getSmall_path(), isLeft ? youImage : myImage);
	}
	
	private void showHeadImage(RoundImageView myHead, RoundImageView youHead, boolean isLeft, int index){
		youHead.setTag(isLeft ? list.get(index).getId() : "");
		myHead.setTag(isLeft ? "" : list.get(index).getId());
		youHead.setVisibility(isLeft ? View.VISIBLE
				: View.GONE);
		myHead.setVisibility(isLeft ? View.GONE
				: View.VISIBLE);
		ImageLoaderUtil.getInstance().setImagebyurl(list.get(index).getHead(), isLeft ? youHead : myHead);
	}
	
	private void showVoice(ImageView myVoice, ImageView youVoice, boolean isLeft, String voicePath){
		// Only the shown side's icon keeps the URL; the other icon gets an empty string.
		myVoice.setTag(isLeft ? "" : voicePath);
		youVoice.setTag(isLeft ? voicePath : "");
		myVoice.setOnClickListener(new Click());
		youVoice.setOnClickListener(new Click());
	}
	
	private void showLeftOrRight(LinearLayout ll_you, LinearLayout ll_my, boolean isLeft){
		ll_you.setVisibility(isLeft?View.VISIBLE:View.GONE);
		ll_my.setVisibility(isLeft?View.GONE:View.VISIBLE);
	}
	
	private void playVideo(final ImageView iv, String path, final boolean isRight){
		// The animation starts only when VoiceTools.isOverPlay() returns true, but listenVoice is
		// called either way.
		if(VoiceTools.isOverPlay()){
			if(isRight)
				iv.setImageResource(R.drawable.right_viedo_animation);
			else 
				iv.setImageResource(R.drawable.left_viedo_animation);
			animationDrawable =  (AnimationDrawable) iv.getDrawable();
			animationDrawable.start();
		}
		// Paths that do not start with "http" get the server base prepended, for example
		// "voice/a.amr" becomes the base followed by that path.
		String voiceUrl = path.startsWith("http") ? path : "http://www.music-app.example/" + path;
		VoiceTools.listenVoice(voiceUrl, new VoiceTools.ListenOverBack() {
			
			// Both callbacks stop the shared animation and reset the icon to the static frame for
			// its side.
			@Override
			public void cancle() {
				if(animationDrawable != null)
					animationDrawable.stop();
				if (isRight) {
					iv.setImageResource(R.drawable.right_video3);
				} else {
					iv.setImageResource(R.drawable.left_video3);
				}
			}
			
			@Override
			public void back() {
				if(animationDrawable != null)
					animationDrawable.stop();
				if (isRight) {
					iv.setImageResource(R.drawable.right_video3);
				} else {
					iv.setImageResource(R.drawable.left_video3);
				}
			}
		});
	}
	
	private void showImage(int index) {
		Intent i = new Intent(mContext, ImageActivity.class);
		// Passes the image path list together with the tapped image's index in that list.
		i.putExtra("images", sortImage());
		i.putExtra("position", getImageIndex(index));
		mContext.startActivity(i);
	}
	
	//返回size最大的arrayList
	private ArrayList<String> sortImage(){
		// img only follows mimages once it has grown past size; because setList resets size to 0,
		// the next call picks up the new list.
		if(mimages.size() > size){
			img = mimages;
			size = mimages.size();
		}
		return img;
	}
	
	//返回获取position
	private int getImageIndex(int index){
		// A linear search by full path, where the first match wins and 0 is returned when the path
		// is absent. For example, with paths [a, b, c], tapping the row whose path is b gives 1.
		for(int i = 0; i<sortImage().size(); i++){
			if(sortImage().get(i).equals(list.get(index).getContent()
				.getImage().getPath())){
				return i;
			}
		}
		return 0;
	}

	private class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_talk_pic:
				showImage((Integer) v.getTag());
				break;
			case R.id.iv_talk_he_image:
				showImage((Integer) v.getTag());
				break;	
			case R.id.ll_right_video:
			case R.id.ll_left_video:
				// For a container tap, the icon inside it is looked up, so the same animation runs
				// as when the icon itself is tapped.
				boolean is_right = v.getId() == R.id.ll_right_video ? true : false;
				ImageView iv_voice=(ImageView) v.findViewById(is_right ? R.id.iv_my_video : R.id.iv_friend_video);
				playVideo(
						iv_voice,
						v.getTag().toString(),
						is_right);
				break;
			case R.id.iv_my_video:
			case R.id.iv_friend_video:
				ImageView iv = (ImageView) v;
				playVideo(
						iv,
						v.getTag().toString(),
						v.getId() == R.id.iv_my_video ? true : false);
				break;
			}
		}

	}

	/**
	 * Holds the row views looked up once at inflate time and reused through the convertView tag.
	 */
	class ViewHolder {
		private ImageView myImage;
		private ImageView youImage;
		private RoundImageView youHead;
		private RoundImageView myHead;

		private TextView youMsg;
		private TextView myMsg;
		private TextView myVoice;
		private TextView youVoice;
		private TextView tvTime;
		private TextView youName;
		private LinearLayout youContent;
		private LinearLayout myCotent;

		private ImageView iv_left_video;
		private ImageView iv_right_video;
		private LinearLayout ll_right_vidoe;
		private LinearLayout ll_left_vieo;
	}

}
