/*
 * Shows the launch screen for 1.5 seconds while doing startup housekeeping, then routes to the
 * guide on first use or to the home screen otherwise. onCreate records the install time once,
 * clears the picture and temp folders, starts H5UpdateConfigService and posts a delayed message.
 * The handler's callback does the navigation. onPause cancels that message and finishes, so
 * leaving the screen early abandons the navigation.
 */
package com.sytevan.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.sytevan.app.R;
import com.sytevan.app.tools.H5UpdateConfigService;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.tools.singleton.SPSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * APP加载首页
 */
public class SplashActivity extends AppCompatActivity {
    private final int WAIT_TIME = 1500;
    /**
     * Any message triggers navigation, since its what value is not checked. The ShowGuide flag
     * defaults to true, so a fresh install goes to FirstGuideActivity and this screen finishes.
     */
    private Handler handler = new Handler((msg) -> {
            if (SPSingleton.get().getBoolean("ShowGuide", true)) { // 首次使用先看引导页
                startActivity(new Intent(SplashActivity.this, FirstGuideActivity.class));
                finish();
                return false;
            }
            HomeMainActivity.goBackHomeMainActivityAndReset(SplashActivity.this);
            SplashActivity.this.overridePendingTransition(R.anim.alpha_in, 0); // 淡入效果
            return false;
        }
    );

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemNavigationBar(); // 隐藏虚拟导航栏
        StatusBarUtil.setColor(this, Color.WHITE); // 状态栏设为白色

        setContentView(R.layout.activity_splash_layout);

        // Written only while no value is stored, so the time of the first launch is kept.
        if (TextUtils.isEmpty(SPSingleton.get().getString("Install_Date", null))) { // 记录安装日期
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SPSingleton.get().putString("Install_Date", simpleDateFormat.format(new Date()));
        }

        // Clears the picture folder, which also removes the faceIdentify.jpg left by the face
        // activity in an earlier run.
        FileUtil.deleteFolder(FileUtil.getPicturePath());
        FileUtil.deleteFolder(FileUtil.getTempFilePath());

        startService(new Intent(this, H5UpdateConfigService.class));

        handler.sendEmptyMessageDelayed(0x001, WAIT_TIME);
    }

    /**
     * 隐藏系统导航栏
     */
    private void hideSystemNavigationBar() {
        // API 12 to 18 only hide the navigation bar. API 19 and up also go full screen in sticky
        // immersive mode. API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending navigation before finishing, so the handler cannot start a screen
        // after the splash is gone.
        handler.removeMessages(0x001);
        finish();
    }
}
