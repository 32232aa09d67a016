/*
 * Base class for fragments hosted in a BaseActivity. onCreate casts the host and keeps it for
 * launching intents. The title bar helpers mirror the activity's, but they look views up inside a
 * given root view on each call. Login data is read straight from SaveData.Login without reloading.
 * One Toast is reused, and tab updates are relayed to a single registered OnUpdateListener.
 */
package com.evdevex.haoqinsheng.App;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.util.List;

public class BaseFragment extends Fragment {
 protected BaseActivity activity;
	private Toast toast = null;
	private OnUpdateListener listener;
	  public LinearLayout back;
	  public LinearLayout color;
	  public TextView tv;
  public TextView tv_left;
  public TextView tv_right;
	  public LinearLayout add;
	  private ImageView iv1_right;
	  private ImageView iv2_right;
	  private ImageView iv_left;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host is not a BaseActivity; activity stays null until
		// this runs, so inintent must be called afterwards.
		activity=(BaseActivity) getActivity();
	}
  /**
   * Unlike BaseActivity.getUserId_2, nothing is reloaded when the value is blank; the stored value
   * is returned as is.
   */
  protected String getUserId() {
  	return SaveData.Login.getUserId();
  }
  protected String getToken() {
    return SaveData.Login.getToke();
  }
	 /**
	  * Every view is looked up in view on each call, so pass the inflated layout that holds the
	  * title bar. Icon codes work as in the activity: 0 hides, 1 shows the current image, and any
	  * other value is a drawable id.
	  */
	 public void initTitleIcon(View view,String title,int left_drawable,int right_drawable_1,int right_drawable_2) {
		   tv = (TextView) view.findViewById(R.id.app_title);
		        iv1_right = (ImageView) view.findViewById(R.id.app_title_iv1_right);
		        iv2_right = (ImageView) view.findViewById(R.id.app_title_iv2_right);
		        iv_left =  (ImageView) view.findViewById(R.id.app_title_iv_left);
		        back = (LinearLayout) view.findViewById(R.id.app_back_click);
		        color = (LinearLayout) view.findViewById(R.id.app_title_color);
		        add = (LinearLayout) view.findViewById(R.id.app_add_click);
			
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
			//返回键点击（空实现）
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
	  }
	 public void initTitleText(View view,String left_text,String right_text){
	    tv_left=(TextView)view.findViewById(R.id.app_title_tv_left);
	    tv_right=(TextView)view.findViewById(R.id.app_title_tv_right);
	    // Blank text makes the view INVISIBLE, keeping its space.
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
		    	// Uses this.color, which initTitleIcon assigns, so call that first; every branch
		    	// sets the same yellow.
		    	switch (color) {
				case 0:
					this.color.setBackgroundColor(getResources().getColor(R.color.app_color_yellow));
					break;
				case 1:
					this.color.setBackgroundColor(getResources().getColor(R.color.app_color_yellow));
					break;
				default:
					this.color.setBackgroundColor(getResources().getColor(R.color.app_color_yellow));
					break;
				}
		    }
	/**
	 * 自定义的Toast
	 */
	public void toast(String msg) {
		if (msg == null || msg.equals(""))
			return;
		// The Toast is created with getActivity(), so the first call needs the fragment to be
		// attached.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	public void inintent(
			Class<? extends Activity> ac) {
		Intent intent = new Intent(activity, ac);
		startActivity(intent);
	}
	/**
	 * Only one listener is held; setOnUpdateListener replaces any earlier one.
	 */
	public interface OnUpdateListener{
		public void OnUpdate(List<Blogd> finallist,List<IdAndName> cateList);
	}
	public void setOnUpdateListener(OnUpdateListener listener) {
			this.listener=listener;
	}
	 protected void hideSoftInput() {
			// Hides the keyboard using the window token of the host's decor view, so the fragment
			// must be attached.
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
			}
	/**
	 * Does nothing when no listener has been set.
	 */
	public void ChangeTabUpdate(List<Blogd> finallist,List<IdAndName> cateList) {
		if (listener!=null)
		{
			listener.OnUpdate(finallist, cateList);
			}
		}
	/**
	 * Empty; does nothing unless a subclass overrides it.
	 */
	public void OnResultFile() { 
		
	}
}
