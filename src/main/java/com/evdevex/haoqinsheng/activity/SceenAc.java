/*
 * Builds a 筛选 screen from its layout and puts a 确定 text label in the title bar; the class adds
 * nothing beyond this setup.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

public class SceenAc extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceen);
        initTitleIcon("筛选",1,0,0);
        initTitleText("","确定");
    }
}
