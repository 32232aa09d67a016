/*
 * Lets the user pick one video from the device's shared video store and returns it to the caller.
 * On creation every external video is read into a SystemVideo item with its thumbnail path and
 * shown in a grid through SystemVideoAdapter. The add button, with id app_add_click, sends back
 * the chosen video's path and thumbnail path.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.evdevex.haoqinsheng.Adapter.SystemVideoAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.SystemVideo;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoAct extends BaseActivity implements View.OnClickListener{

	private GridView m_gv;
	private String path;

	private SystemVideoAdapter adapter;
	private List<SystemVideo> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_video);
		initTitleIcon("", 1, 0, 0);
		initTitleText("", "完成");
		findView();
	}
	
	private void findView() {
		m_gv = (GridView) findViewById(R.id.act_select_video_gv);
		// The list must be filled before the adapter is built, since the adapter receives this
		// same list.
		getData();
		System.out.println(list.toString());
		adapter = new SystemVideoAdapter(this, list);
		m_gv.setAdapter(adapter);
		
		add.setOnClickListener(this);
	}
	
	private void getData() {
		list = new ArrayList<>();
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME, };
        String[] thumbproj = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        // With a null projection, selection and sort order, the query returns every column of
        // every external video.
        Cursor cursor = self.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);//获取所有视频
        if (cursor != null) {
        	int id;
        	String thumbpath;
        	String title;
        	String displayName;
        	String mimeType;
        	String path;
        	while (cursor.moveToNext()) {
        		// Reset for each video so one without a thumbnail row keeps null instead of the
        		// previous video's path.
        		thumbpath = null;
        		id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				// Looks up thumbnails whose VIDEO_ID matches this video; only the first row found
				// is used.
				Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
						thumbproj, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
				if (thumbCursor.moveToFirst()) {
					thumbpath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
				}
				title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
				displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
	             mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
	            // This local path shadows the field of the same name, which is set only in
	            // onClick.
	            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//文件路径
	            SystemVideo enetity = new SystemVideo(id, title, path, "", mimeType, displayName, thumbpath);
	            list.add(enetity);
			}
            cursor.close();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			int selecr = adapter.getSelect();
			// A negative index from the adapter leads to the toast asking the user to pick a
			// video.
			if (selecr >= 0) {
				path = list.get(selecr).getPath();
				Intent intent = new Intent();
				intent.putExtra("path", path);
				intent.putExtra("thumbpath", list.get(selecr).getThumbPath());
				// The caller has to check for result code 45 and read the path and thumbpath
				// extras.
				setResult(45, intent);
				finish();
			}else {
				toast("请选择视频");
			}
			break;

		default:
			break;
		}
	}
}
