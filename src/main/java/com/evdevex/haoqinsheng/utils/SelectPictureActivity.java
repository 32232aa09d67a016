/*
 * Shows every image path from the device media store in a grid, plus a list of parent-folder names
 * that filters the grid, and lets the user tick up to MAX_NUM paths. onCreate loads all paths and
 * folder names once through loadImages. showDir then refills pics, the list the grid adapter
 * wraps, from all. Ticks live in selected, so they survive folder switches. The done button
 * returns selected under the intent key; back finishes without setting a result, so the caller
 * gets RESULT_CANCELED.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.Adapter;
import com.evdevex.haoqinsheng.Adapter.ViewHolder;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从手机相册（MediaStore）选图片，最多MAX_NUM张，可按文件夹查看
 * 点完成以RESULT_OK交回"intent_selected_picture"（所选图片路径的ArrayList<String>）
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Upper bound on selected, also shown in the done button as count/MAX_NUM.
	 */
	private static final int MAX_NUM = 9;
	/**
	 * Key of the returned extra; since the constant is private, callers must use the same literal
	 * string.
	 */
	private static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
	/**
	 * Sentinel folder entry that showDir treats as no filter; it is also the first label of the
	 * folder button.
	 */
	private static final String ALL = "所有图片";

	private GridView gridview;
	private ListView listview;
	private Button btn_ok;
	private TextView btn_select;
	//相册全部图片、当前文件夹的图片、文件夹
	private List<String> all = new ArrayList<String>();
	/**
	 * The grid adapter holds this list object, so showDir must clear and refill it in place rather
	 * than assign a new list.
	 */
	private List<String> pics = new ArrayList<String>();
	private List<String> dirs = new ArrayList<String>();
	/**
	 * Declared as ArrayList so putExtra can take it as Serializable; it keeps paths in the order
	 * they were ticked.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private Adapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		gridview = (GridView) findViewById(R.id.gridview);
		listview = (ListView) findViewById(R.id.listview);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_select = (TextView) findViewById(R.id.btn_select);
		findViewById(R.id.btn_back).setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_select.setOnClickListener(this);

		adapter = new Adapter<String>(self, pics, R.layout.grid_item_picture) {
			@Override
			public void getview(ViewHolder vh, int position, String item) {
				ImageLoaderUtil.getInstance().setImage("file://" + item, (ImageView) vh.getView(R.id.iv));
				// Visibility is set on every bind in both directions, so a reused grid cell does
				// not keep the tick of the image it showed before.
				vh.getView(R.id.check).setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
			}
		};
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a ticked image always unticks it, even at the limit; a new tick past
				// MAX_NUM only shows the toast. Example: with 9 ticked, tapping a tenth leaves 9
				// and toasts, while tapping one of the 9 leaves 8.
				String path = pics.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= MAX_NUM) {
					toast("最多选择" + MAX_NUM + "张");
				} else {
					selected.add(path);
				}
				// Shows the count after the change, e.g. 完成(3/9).
				btn_ok.setText("完成(" + selected.size() + "/" + MAX_NUM + ")");
				// Redraws all cells so every tick matches selected.
				adapter.notifyDataSetChanged();
			}
		});

		// loadImages must run before the folder adapter is created, so dirs already holds its
		// entries, and before showDir(ALL), so the first fill has paths.
		loadImages();
		listview.setAdapter(new ArrayAdapter<String>(self, R.layout.selector_text, R.id.selector_text_tv, dirs));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDir(dirs.get(position));
				// Choosing a folder closes the list; btn_select opens it again.
				listview.setVisibility(View.GONE);
			}
		});
		showDir(ALL);
	}

	/**
	 * 读取相册图片（新的在前）和它们所在的文件夹
	 */
	private void loadImages() {
		// ALL is added first so it is always the top entry, even when the query returns null or no
		// rows.
		dirs.add(ALL);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// 没有相册时query返回null
		if (cursor == null)
			return;
		// Rows arrive newest-modified first because of the sort order, and all keeps that order.
		// Folder names are added at their first appearance, so the newest image's folder comes
		// right after ALL.
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			all.add(path);
			// Only the folder's own name is kept, so two folders with the same name in different
			// places share one entry and their images are shown together.
			String dir = new File(path).getParentFile().getName();
			if (!dirs.contains(dir))
				dirs.add(dir);
		}
		cursor.close();
	}

	private void showDir(String dir) {
		pics.clear();
		for (String path : all) {
			// Compares by parent folder name, as loadImages does; e.g. ".../DCIM/Camera/a.jpg"
			// matches "Camera".
			if (dir.equals(ALL) || new File(path).getParentFile().getName().equals(dir))
				pics.add(path);
		}
		btn_select.setText(dir);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			Intent data = new Intent();
			// With nothing ticked, an empty list is sent and the caller still gets RESULT_OK.
			data.putExtra(INTENT_SELECTED_PICTURE, selected);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_select:
			listview.setVisibility(listview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
	}
}
