/*
 * Splash screen that runs full screen and, after a single countdown of 1.5 seconds, opens LoginAct
 * and closes itself. The timer is kept in a field so that onDestroy can cancel it.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.activity.LoginAct;

public class MainActivity2 extends BaseActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.image_wecomel);
        AnimationUtils.loadAnimation(this, R.anim.alpha_first);

        // With the interval equal to the total time, onTick does nothing useful and onFinish fires
        // once, after 1500 ms.
        timer = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent it = new Intent(self, LoginAct.class);
                startActivity(it);
                // finish removes the splash from the back stack, so pressing back from login does
                // not return here.
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting LoginAct after the splash has already been
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
