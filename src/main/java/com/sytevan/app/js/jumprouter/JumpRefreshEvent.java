package com.sytevan.app.js.jumprouter;

/**
 * 重新请求json资源
 */
public class JumpRefreshEvent {
}
