/*
 * Routes a push tap or a foreground warning using the params map in PUSH_PARAMS. With GOTO_POUND
 * set, it shows a WarningPromptDialog and finishes when that dialog is dismissed; otherwise it
 * forwards the params to HomeMainActivity and finishes straight away.
 */
package com.sytevan.app.tools.jpush;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.sytevan.app.js.WebViewUtil;
import com.sytevan.app.tools.dialog.WarningPromptDialog;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;

/**
 * 消息路由中心，用来根据传入的参数来判断跳转的界面
 */

public class RouterCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GOTO_POUND comes only from the foreground warning path in JPushReceiver; when missing it
        // means false.
        HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("PUSH_PARAMS");
        // 获取是否是从前台的告警消息中来
        if (getIntent().getBooleanExtra("GOTO_POUND",false)){
            showPoundDialog( params);
        }else{
            gotoHomePage(params);
        }


    }

    /**
     * 跳转到首页
     * @param params 参数
     */
    private void gotoHomePage(HashMap<String, String> params){
        Intent intent = new Intent(this,HomeMainActivity.class);
        // params is passed on unchanged for HomeMainActivity to read.
        intent.putExtra("PUSH_PARAMS", params);
        startActivity(intent);
        finish();
    }

    /**
     * 显示磅单告警消息
     * @param params 参数
     */
    private void showPoundDialog(final HashMap<String, String> params){
        String title = params.get("cn.jpush.android.TITLE");
        final String content = params.get("cn.jpush.android.MESSAGE");
        final String url = params.get("url");
        WarningPromptDialog dialog = new WarningPromptDialog(this);
        // show comes first because it runs onCreate, which binds the views the text setters below
        // need.
        dialog.show();
        dialog.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public <T> void onClickAction(View view, String TAG, T object) {
                switch (TAG) {
                    // Both actions act alike: an empty url shows a toast and falls back to the
                    // home page, otherwise the url opens through WebViewUtil; the dialog then
                    // dismisses itself.
                    case "more":
                    case "deal":
                        if (TextUtils.isEmpty(url)) {
                            ToastUtil.showToastLong("URL为空，将为您跳转到消息列表页面");
                            gotoHomePage(params);
                        } else {
                            WebViewUtil.gotoWebViewActivity(RouterCenterActivity.this, url);
                        }
                        break;
                }
            }
        });
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setCanceledOnTouchOutside(false);
        // Closing the dialog any way, including the close icon or the back key, finishes this
        // activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              finish();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after every finish so leaving this routing screen shows no animation.
        overridePendingTransition(0,0);
    }
}
