/*
 * Lets the user enter a price for the item whose id arrives in the launching intent, then posts it
 * with the user's uid and token. On success it hands result code 1 and the launching intent back
 * to the caller and closes.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.Map;

public class MarkThePriceAct extends BaseActivity {

	private EditText edit;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_the_price);
		initTitleIcon("标价", 1, 0, 0);
		id=getIntent().getStringExtra("id");
		edit=(EditText) findViewById(R.id.act_mark_price_edit);
		findViewById(R.id.act_mark_price_button).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only an exactly empty field is rejected; whitespace or non-numeric text
						// is sent as typed.
						if(edit.getText().toString().equals("")){
							Toast.makeText(self, "请填价格", Toast.LENGTH_SHORT).show();
						}else {
							Map<String, String> map = new HashMap<>();
							map.put("uid",user.getUid());
							map.put("token",user.getToken());
							map.put("id", id);
							// The price goes out as the raw field text, with no parsing or
							// formatting.
							map.put("price", edit.getText().toString());
							
							HttpSender sender = new HttpSender("http://www.app.example/app/centre/qaprice", "标价", map, new MyOnHttpResListener() {
								
								@Override
								public void doSuccess(String data, String name, String info, int status) {
										Toast.makeText(self, "修改成功", Toast.LENGTH_SHORT).show();
										// Result code 1 is set only in the success callback, so a
										// failed request leaves the screen open.
										setResult(1, getIntent());
										finish();
								}
							});
							sender.setContext(self);
							sender.send();
						}
						
					}
				});
	}
}
