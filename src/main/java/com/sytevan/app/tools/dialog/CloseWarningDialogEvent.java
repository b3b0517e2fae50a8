package com.sytevan.app.tools.dialog;

/**
 * 关闭提示窗口的事件
 */
public class CloseWarningDialogEvent {
}
