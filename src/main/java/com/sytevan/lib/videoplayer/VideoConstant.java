/*
 * Integer codes shared by the player classes: Handler message ids, playback states, screen modes,
 * user event codes and the default screen orientations.
 */
package com.sytevan.lib.videoplayer;

import android.content.pm.ActivityInfo;

public class VideoConstant {
    /**
     * handler
     */
    public static final int VIDEO_HANDLER_PREPARE = 256;
    public static final int VIDEO_HANDLER_RELEASE = 257;
    public static final int TIMER_HANDLER_PREPARE = 258;
    /**
     * Message code that DefaultVideoPlayerLayout schedules on its own Handler to slide the
     * controls in or out.
     */
    public static final int TIMER_HANDLER_HIDE_UI = 259;

    /**
     * video state
     */
    public static final int CURRENT_STATE_NORMAL = 16;
    /**
     * DefaultVideoPlayerLayout.setCurrentState switches on these states, and its tap toggles
     * choose show or clear sets from them.
     */
    public static final int CURRENT_STATE_PREPARING = 17;
    public static final int CURRENT_STATE_PLAYING = 18;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 19;
    public static final int CURRENT_STATE_PAUSE = 20;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 21;
    public static final int CURRENT_STATE_ERROR = 22;

    /**
     * screen state
     */
    public static final int SCREEN_LAYOUT_NORMAL = 1;
    /**
     * Screen mode values, separate from the playback state numbers.
     */
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /**
     * event code
     */
    public static final int ON_CLICK_START_ICON = 32;
    /**
     * Event codes, apparently those sent through UserAction.onEventCallBack as eventCode, one
     * value for each user or playback event.
     */
    public static final int ON_CLICK_START_ERROR = 33;
    public static final int ON_CLICK_START_AUTO_COMPLETE = 34;
    public static final int ON_CLICK_PAUSE = 35;
    public static final int ON_CLICK_RESUME = 36;
    public static final int ON_SEEK_POSITION = 37;
    public static final int ON_AUTO_COMPLETE = 38;
    public static final int ON_TOUCH_SCREEN_SEEK_VOLUME = 39;
    public static final int ON_TOUCH_SCREEN_SEEK_POSITION = 40;


    /**
     * 全屏下屏幕的方向
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    /**
     * 非全屏下屏幕的方向
     */
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
