/*
 * Turns off RxFFmpeg debug output when the application starts.
 */
package com.sytevan.lib.multimedia;

import android.app.Application;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class MultipleAPP {

    public static void init(Application app){
        // 关闭调试信息
        RxFFmpegInvoke.getInstance().setDebug(false);
    }
}
