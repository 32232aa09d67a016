/*
 * Lets the user pick one of four registration forms from a horizontal tab list and shows the
 * chosen fragment in a single frame. Each tab holds a fragment instance created once in findView.
 * Clicking a tab marks it selected in the adapter, stores its index in current and puts that same
 * instance into the frame. Activity results are passed by hand to the fragment at the current
 * index, but only for indexes 2 and 3.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.Adapter;
import com.evdevex.haoqinsheng.Adapter.ViewHolder;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.SelectotItem;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.evdevex.haoqinsheng.fragment.ExpertMemberFrg;
import com.evdevex.haoqinsheng.fragment.NormalMemberFrg;
import com.evdevex.haoqinsheng.fragment.OrganizeMemberFrg;
import com.evdevex.haoqinsheng.fragment.TeacherMemberFrag;

import java.util.ArrayList;
import java.util.List;

public class RegisterAct extends BaseActivity {
private HorizontalListView lv;
private myAdapter adapter;
private List<SelectotItem>list;
private FragmentManager fm;
/**
 * Index of the tab last clicked; it stays 0 until a click and decides where onActivityResult
 * forwards results.
 */
private int current=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleIcon("注册", 1, 0, 0);
		fm=getFragmentManager();
		findView();
		// A new instance is shown first, separate from the one stored at index 0 of list.
		displayFragment(new NormalMemberFrg());
	}
	private void findView() {
		lv=(HorizontalListView) findViewById(R.id.activity_register_lv);
		list=new ArrayList<SelectotItem>();
		list.add(new SelectotItem("普通会员", new NormalMemberFrg()));
		list.add(new SelectotItem("音乐之星", new ExpertMemberFrg()));
		list.add(new SelectotItem("音乐老师", new TeacherMemberFrag()));
		list.add(new SelectotItem("音乐教室", new OrganizeMemberFrg()));
		adapter=new myAdapter(this,list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is stored before notifying, so the redraw highlights the clicked
				// row.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				current=position;
				displayFragment(list.get(position).getSelector());
				
			}
		});
	}
	private void displayFragment(Fragment f) {
		FragmentTransaction ft=fm.beginTransaction();
		// Replace removes whatever fragment the frame holds, so only one form is shown at a time.
		ft.replace(R.id.activity_register_frame, f);
		ft.commit();
	}
	private class myAdapter extends Adapter<SelectotItem>{
		/**
		 * Starts at 0 so the first tab is highlighted, matching the normal-member form shown on
		 * create.
		 */
		private int selectedPosition=0;
		public myAdapter(BaseActivity activity, List<SelectotItem> list) {
			super(activity, list, R.layout.adapter_register_lv);
		}
		public void setSelectedPosition(int position) {
			selectedPosition=position;
		}
		@Override
		public void getview(ViewHolder vh, int position, SelectotItem item) {
			TextView tv=(TextView) vh.getView(R.id.adapter_register_tv);
			tv.setText(item.getName());
			// Each bind sets both selected and pressed either way, so a row that showed an earlier
			// selection is reset.
			if (selectedPosition==position) {
				tv.setSelected(true);
				tv.setPressed(true);
			}else {
				tv.setSelected(false);
				tv.setPressed(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Indexes 2 and 3 are the teacher and organize forms in the order findView added them, and
		// the casts depend on that order; results while other tabs are current go to no fragment.
		switch (current) {
		case 2:
			TeacherMemberFrag f2=(TeacherMemberFrag) list.get(current).getSelector();
			f2.onActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			OrganizeMemberFrg f3=(OrganizeMemberFrg) list.get(current).getSelector();
			f3.onActivityResult(requestCode, resultCode, data);
			
			break;
		}
	}
}
