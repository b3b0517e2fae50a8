package com.sytevan.app.js.event;

/**
 * 更新未读消息
 */
public class UpdateUnreadMessageEvent {
}
