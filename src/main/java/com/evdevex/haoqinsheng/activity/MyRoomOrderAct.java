/*
 * Lists the user's orders page by page in a pull-to-refresh ListView, with two dropdowns above it.
 * The first picks course or rental orders, which sets the endpoint, the type passed to the adapter
 * and the set of status filters. The second picks a status, which is sent as the "key" filter.
 * Either choice resets paging, clears the list and calls getData, as does a header refresh, while
 * a footer load fetches the next page. Every request takes a sequence number so only the latest
 * response is applied, and tapping an order opens QAOrderDetails with its id.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.RoomcenterorderAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CourseOrder;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单
 *
 */
public class MyRoomOrderAct extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	
	private PopupWindow mPopupWindow;
	private ListView listview;
	private LinearLayout linear;
	private LinearLayout linear2;
	private TextView textview;
	private TextView textview2;
	//课程
	private String[] kecheng = {"课程订单", "租赁订单"};
	/**
	 * Status filter options for the current order kind. They are replaced when the kind dropdown
	 * switches, and the status popup is built from whatever this holds at that moment.
	 */
	private String[] orderstate = {"待标价", "待支付", "待回答", "已完成", "已拒绝"};

	private RadioGroup radiogroup;
	private NormalPopuWindow popu1;
	private NormalPopuWindow popu2;
	private int page = 1;
	private List<CourseOrder> list = new ArrayList<CourseOrder>();
	private RoomcenterorderAdapter adapter;
	private AbPullToRefreshView pull;
	/**
	 * 0 for course orders, 1 for rental orders. It picks the list and detail endpoints and is
	 * handed to the adapter.
	 */
	private int type = 0;
	private String url = "http://www.app-server.example/app/centre/courseorder";
	/**
	 * Status filter sent as "key". It is null until a status is picked and is reset to null
	 * whenever the order kind changes.
	 */
	private String state;
	/**
	 * The status button's initial text, kept so the button can be restored when the kind changes
	 * and the status filter is cleared.
	 */
	private CharSequence stateLabel;
	/**
	 * Incremented by every getData call. A response is applied only if its captured number still
	 * equals this.
	 */
	private int reqSeq = 0;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centerroom_roomorder);
		initTitleIcon("我的订单", 1, 0, 0);
		init();
	}

	
	private void init() {
		listview = (ListView)findViewById(R.id.listview_tachercter_list);
		pull = (AbPullToRefreshView)findViewById(R.id.listview_tachercter_list_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new RoomcenterorderAdapter(this, list, R.layout.adapter_qa_order,type);
		listview.setAdapter(adapter);
		
		radiogroup = (RadioGroup)findViewById(R.id.radio_enter_roomorder);
		
		linear = (LinearLayout)findViewById(R.id.activity_music_class_room_button1_ll);
		linear2 = (LinearLayout)findViewById(R.id.activity_center_class_room_button2_ll);
		
		textview = (TextView)findViewById(R.id.activity_center_class_room_button1);
		textview2 = (TextView)findViewById(R.id.activity_center_class_room_button2);
		stateLabel = textview2.getText();
		
		linear.setOnClickListener(this);
		linear2.setOnClickListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyRoomOrderAct.this,QAOrderDetails.class);
				intent.putExtra("type", 1);
				// The detail endpoint follows the current kind. position indexes list directly, so
				// list must hold exactly the rows the adapter shows.
				intent.putExtra("url",  type==0?"http://www.app-server.example/app/centre/getcourseorder":"http://www.app-server.example/app/centre/getlease");
				intent.putExtra("id", list.get(position).getOrderId());
				startActivity(intent);
			}
		});
		
		getData();
		
	}

	private void getData() {
		// Example: picking a status and then a kind in quick succession issues seq 1 and seq 2. If
		// the first response arrives last, reqSeq is 2 and that response is dropped, so stale rows
		// never land in the freshly cleared list.
		final int seq = ++reqSeq;
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		// While no status is picked, the key is put as null.
		baseMap.put("key", state);
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		
		
		HttpSender sender = new HttpSender(url, "课程订单", baseMap, new MyOnHttpResListener() {
			
			@SuppressWarnings("serial")
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(pull);
				// The pull view is handed to the base listener before this check, so even a
				// dropped response goes through that call.
				if (seq != reqSeq) {
					return;
				}
				// The page advances even when the response is empty.
				page++;
				HttpBaseList<CourseOrder> temp = (HttpBaseList<CourseOrder>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<CourseOrder>>(){}.getType());
        		List<CourseOrder> finallist = temp.getList();
        		if (finallist!=null&&finallist.size()>0) {
        			list.addAll(finallist);
				}else {
					toast("没有数据");
				}
                // The adapter receives the current type on every refresh, because type changes
                // when the kind dropdown switches.
                adapter.updateAdapter(type);
			}
		});
		// Only first-page requests get the activity as context; later pages are sent with null.
		sender.setContext(page==1?this:null);
		sender.send();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_music_class_room_button1_ll://课程订单
			
			setcolorview(textview);
			List<String> liss = Arrays.asList(kecheng);
			popu1 = new NormalPopuWindow(this, liss, radiogroup);
			popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
				
				@Override
				public void OnClick(int position) {
					popu1.dismisss();
					// Picking rental orders swaps the endpoint, type and status options. Any other
					// entry restores the course-order settings.
					if (kecheng[position].equals("租赁订单")) {
						type = 1;
						url = "http://www.app-server.example/app/centre/rentorder";
						orderstate = new String[]{"未支付", "已支付", "已完成", "佣金已结算"};
						textview.setText("租赁订单");
					} else {
						type = 0;
						url = "http://www.app-server.example/app/centre/courseorder";
						orderstate = new String[]{"待标价","待支付","待回答","已完成","已拒绝"};
						textview.setText("课程订单");
					}
					// The old status is dropped because the two kinds use different status labels,
					// and the status button goes back to its initial text.
					state = null;
					textview2.setText(stateLabel);
					page = 1;
					list.clear();
					adapter.notifyDataSetChanged();
					getData();
					
				}
			});
			popu1.show();
			
			break;
		case R.id.activity_center_class_room_button2_ll:
			
			setcolorview(textview2);
			
			// Built from orderstate at click time, so it lists the statuses of the kind chosen
			// last.
			popu2 = new NormalPopuWindow(self,Arrays.asList(orderstate), radiogroup);
			popu2.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
				
				@Override
				public void OnClick(int position) {
					textview2.setText(orderstate[position]);
					// The label text itself is sent as the filter value; for example, index 1 of
					// the course set sends "待支付".
					state = orderstate[position];
					popu2.dismisss();
					page = 1;
					list.clear();
					adapter.notifyDataSetChanged();
					getData();
				}
			});
			popu2.show();
			
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setcolorview(TextView text){
		textview.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down), null);
		textview.setTextColor(getResources().getColor(R.color.black));
		
		textview2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down), null);
		textview2.setTextColor(getResources().getColor(R.color.black));
		
		text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_downon), null);
		text.setTextColor(getResources().getColor(R.color.button_read));
	}
	
	/**
	 * 点击事件弹出对话框方法
	 * @param : id  这个参数为点击那个控件弹出POPWINDOW的
	 * @param : textview    这个参数为接收点击POPWINDOW后所选择的文件赋值给该textview
	 * @param : strings    这个参数为所要选择的内容
	 * 
	 **/
	private void setlocationPopwindow(View id, final TextView textview,final String[] strings) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popunwindwow = inflater.inflate(R.layout.popwindow_roomorder_view,null);
		ListView list = (ListView) popunwindwow.findViewById(R.id.list_popwindow);
		ArrayAdapter<String> adapters = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, strings);
		list.setAdapter(adapters);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
				textview.setText(strings[position]);
			}
		});
		
		mPopupWindow = new PopupWindow(popunwindwow, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.showAsDropDown(id);
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
		
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts at page 1 and clears the list before fetching. The kind and status filters stay
		// as they are.
		page = 1;
		list.clear();
		adapter.updateAdapter(type);
		getData();
	}
}
