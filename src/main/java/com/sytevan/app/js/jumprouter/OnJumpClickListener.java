/*
 * Callback that replaces the default click action, receiving the mapped item.
 */
package com.sytevan.app.js.jumprouter;

import android.view.View;

import com.sytevan.app.bean.home.ApplicationItemBean;

/**
 * 处理自动跳转
 */

public interface OnJumpClickListener {

    void onClick(View view, ApplicationItemBean itemBean);

}
