package com.sytevan.app.js.core;

/**
 * JS调用原生APP方法必须实现的基类
 */
public interface JsModuleApi {}
