/*
 * Callback that receives user events as a code, a string and an integer.
 */
package com.sytevan.lib.videoplayer;

public interface UserAction {
    void onEventCallBack(int eventCode,String eventData,int eventValue);
}
