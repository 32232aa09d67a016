/*
 * Adapter for a letter-grouped list of FocusEntity that uses one of two row layouts, chosen by
 * type: "attention" or "bosom". getView shows a letter header only on the first row of each
 * section by pairing getSectionForPosition with getPositionForSection, so the list must already be
 * sorted by sort letters. Each row's change label either opens a remark dialog or sends an invite,
 * depending on type and the current user's group id. Bosom rows also carry call and chat buttons.
 * BaseActivity.user is read statically both when binding and when a button is clicked.
 */
package com.evdevex.haoqinsheng.sortlistview;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.FocusEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Held by reference, not copied; updateListView replaces it wholesale and refreshes the list.
	 */
	private List<FocusEntity> list = null;
	private BaseActivity mContext;
	/**
	 * Set only in the constructor, so every view this adapter recycles was inflated from the same
	 * layout branch.
	 */
	private String type;

	public SortAdapter(BaseActivity mContext, List<FocusEntity> list, String type) {
		this.mContext = mContext;
		this.list = list;
		this.type = type;
	}

	public List<FocusEntity> getList() {
		return list;
	}

	/**
	 * 
	 * @Title: updateListView
	 * @Description: 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<FocusEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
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
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final FocusEntity mContent = list.get(position);
		if (type.equals("attention")) {
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.letter_item, null);

				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.isvip = (ImageView) view.findViewById(R.id.adapter_letter_isvip);
				viewHolder.pic = (ImageView) view.findViewById(R.id.letter_item_pic);
				viewHolder.change = (TextView) view.findViewById(R.id.adapter_letter_changeremark);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Only the exact string "1.0" shows the badge. Any other value clears the drawable, so
			// a recycled row never keeps a badge from its previous item.
			if (mContent.getIsvip().equals("1.0")) {
				viewHolder.isvip.setImageResource(R.drawable.icon_v);
			} else {
				viewHolder.isvip.setImageDrawable(null);
			}
			// 根据position获取分类的首字母的Char ASCII值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getDesc());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}

			ImageLoaderUtil.getInstance().setImagebyurl(list.get(position).getPhoto(), viewHolder.pic);
			viewHolder.tvTitle.setText(this.list.get(position).getName());
		} else if (type.equals("bosom")) {
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.letter_item_bosom, null);

				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.isvip = (ImageView) view.findViewById(R.id.adapter_letter_isvip);
				viewHolder.pic = (ImageView) view.findViewById(R.id.letter_item_bosom_pic);
				viewHolder.phone = (ImageView) view.findViewById(R.id.adapter_litter_bosom_phone);
				viewHolder.sm = (ImageView) view.findViewById(R.id.adapter_litter_bosom_sm);
				viewHolder.change = (TextView) view.findViewById(R.id.adapter_letter_changeremark);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Listeners are reattached on every bind so that a recycled view acts on its current
			// position rather than the one it was created for.
			viewHolder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The mobile number is read when the button is tapped; a blank number produces
					// a toast instead of a call.
					String moblie = list.get(position).getMobile();
					if (StringUtil.isBlank(moblie)) {
						Toast.makeText(mContext, "电话不存在", Toast.LENGTH_SHORT).show();
					} else {
						AndroidUtil.sendPhone(mContext, moblie);
					}
				}
			});
			viewHolder.sm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FocusEntity entity = list.get(position);
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("friendName", entity.getName());
					intent.putExtra("friendId", entity.getId());
					intent.putExtra("friendImage", entity.getPhoto());
					mContext.startActivity(intent);
				}
			});

			if (mContent.getIsvip().equals("1.0")) {
				viewHolder.isvip.setImageResource(R.drawable.icon_v);
			} else {
				viewHolder.isvip.setImageDrawable(null);
			}
			// 根据position获取分类的首字母的Char ASCII值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getDesc());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}

			ImageLoaderUtil.getInstance().setImagebyurl(list.get(position).getPhoto(), viewHolder.pic);
			viewHolder.tvTitle.setText(this.list.get(position).getName());

			// Bosom rows label the change button for remarks when the group id is "1" or "2", and
			// for invites for every other group.
			if (BaseActivity.user.getGroupid().equals("1") || BaseActivity.user.getGroupid().equals("2")) {
				viewHolder.change.setText("备注");
			} else {
				viewHolder.change.setText("邀请");
			}
		}
		// Attention rows always open the remark dialog. Bosom rows open it for groups 1 and 2,
		// invite through one endpoint for group 4 and another for group 3, and do nothing for any
		// other group.
		viewHolder.change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type.equals("attention")) {
					change(position);
				} else if (type.equals("bosom")) {
					if (BaseActivity.user.getGroupid().equals("1") || BaseActivity.user.getGroupid().equals("2")) {
						change(position);
					} else if (BaseActivity.user.getGroupid().equals("4")) {
						invite(list.get(position).getId(), "http://www.app-host.example/app/classroom/invite");
					} else if (BaseActivity.user.getGroupid().equals("3")) {
						invite(list.get(position).getId(), "http://www.app-host.example/app/teacher/invite");
					}
				}
			}
		});
		return view;
	}

	/**
	 * 备注对话框
	 * 
	 * @param position
	 */
	private void change(final int position) {
		// Builds the remark dialog; an empty name is rejected with a toast. Otherwise uid, token,
		// the row id and the new name are posted, and the dialog is cancelled once the request
		// succeeds.
		final Dialog dialog = new Dialog(mContext);
		View changeview = LayoutInflater.from(mContext).inflate(R.layout.dialog_remarks, null);
		final EditText edit = (EditText) changeview.findViewById(R.id.dialog_edit);
		changeview.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edit.getText().toString().equals("")) {
					Toast.makeText(mContext, "请填写备注名", Toast.LENGTH_SHORT).show();
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", BaseActivity.user.getUid());
					map.put("token", BaseActivity.user.getToken());
					map.put("id", list.get(position).getId());
					map.put("name", edit.getText().toString());
					HttpSender sender = new HttpSender("http://www.app-host.example/app/centre/remarks", "修改备注", map, new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name, String info, int status) {
							Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
					sender.setContext(mContext);
					sender.send();
				}
			}
		});
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(changeview);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Width is 85% of what getScreenSize returns; for example, 1080 gives 918 once the cast
		// truncates.
		p.width = (int) ((AndroidUtil.getScreenSize(mContext, 1)) * 0.85);
		dialog.getWindow().setAttributes(p);

		dialog.show();
	}

	/**
	 * 邀请
	 */
	private void invite(String id, String url) {
		// Posts uid, token and the target id to the URL the caller chose by group, and toasts on
		// success.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		map.put("id", id);
		HttpSender sender = new HttpSender(url, "邀请", map, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				mContext.toast("邀请成功！");
			}
		});
		sender.setContext(mContext);
		sender.send();
	}

	/**
	 * Attention rows fill only tvLetter, tvTitle, pic, change and isvip; phone and sm are set only
	 * by the bosom layout.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView pic;
		ImageView sm;
		ImageView phone;
		TextView change;
		ImageView isvip;
	}

	/**
	 * 
	 * @Title: getSectionForPosition
	 * @Description: 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter rather than an index; for example,
		// "B" gives 66, and that value serves as the section id.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 
	 * @Title: getPositionForSection
	 * @Description: 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose uppercased first sort letter equals the section
		// code, so section 66 matches the first row starting with "B" or "b".
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// Also returned for an empty list, and getView then treats no row as that section's first
		// row.
		return -1;
	}

	@Override
	public Object[] getSections() {
		// There is no section label array; sections exist only as character codes.
		return null;
	}
}
