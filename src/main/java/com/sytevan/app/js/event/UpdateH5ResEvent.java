/*
 * Event object reporting whether an H5 resource update succeeded.
 */
package com.sytevan.app.js.event;

/**
 * 通知 更新H5资源的结果
 */

public class UpdateH5ResEvent {

    public boolean success;

    public UpdateH5ResEvent(boolean success) {
        this.success = success;
    }
}
