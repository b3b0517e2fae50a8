package com.sytevan.app.js.event;

/**
 * 录音相关
 */
public class AudioRecordEvent {

}
