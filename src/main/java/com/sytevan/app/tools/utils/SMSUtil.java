/*
 * Builds a one-entry phone-number map and runs a 60-second countdown on a TextView. The countdown
 * posts self-rescheduling messages to the view's Handler, all tagged what = 101 so they can be
 * removed together.
 */
package com.sytevan.app.tools.utils;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

public class SMSUtil {

    /**
     * @param phoneNumber phone number
     * @return map
     */

    public static HashMap<String, String> getSMSMap(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            // Empty or null input returns null rather than an empty map.
            return null;
        }
        HashMap<String, String> map = new HashMap<>(4);
        map.put("phoneNumber", phoneNumber);
        return map;
    }

    /**
     * 开始倒计时
     *
     * @param textView button's textView
     */
    public static void startRemainTimeCount(final TextView textView) {
        startRemainTimeCount(textView, false);
    }

    /**
     * @param textView button's textView
     */
    public static void stopRemainTimeCount(final TextView textView) {
        startRemainTimeCount(textView, true);
    }

    /**
     * @param textView button's textView
     * @param stop     true ：to stop ，false：to start.
     */

    public static void startRemainTimeCount(final TextView textView, boolean stop) {
        // View.getHandler is null while the view is not attached to a window, so nothing is posted
        // then.
        if (textView == null || textView.getHandler() == null) {
            return;
        }

        if (stop) {
            // Stopping only drops the pending tick; the text and disabled state stay as last set.
            textView.getHandler().removeMessages(101);
        } else {
            Runnable run = new Runnable() {
                int remainTime = 60;

                @Override
                public void run() {
                    if (textView == null || textView.getHandler() == null) {
                        return;
                    }
                    if (remainTime > 0) {
                        // The counter drops before it is shown, so the first tick reads 59S and
                        // the last 0S; the next tick, one second later, finds 0 and re-enables the
                        // view.
                        remainTime--;
                        textView.setEnabled(false);
                        textView.setText(String.format("%dS", remainTime));
                        Message msg1 = Message.obtain(textView.getHandler(), this);
                        msg1.what = 101;
                        textView.getHandler().sendMessageDelayed(msg1, 1000);
                    } else {
                        textView.setText("再次获取");
                        textView.setEnabled(true);
                    }
                }
            };
            // Clears any earlier countdown so two chains never tick on one view; each start gets a
            // fresh Runnable counting from 60, and the first tick is sent without delay.
            textView.getHandler().removeMessages(101);
            Message msg = Message.obtain(textView.getHandler(), run);
            msg.what = 101;
            textView.getHandler().sendMessage(msg);
        }
    }
}
