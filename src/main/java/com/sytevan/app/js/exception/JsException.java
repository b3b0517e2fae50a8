/*
 * Unchecked exception holding only a message; callers need not declare it.
 */
package com.sytevan.app.js.exception;

/**
 * 异常
 */
public final class JsException extends RuntimeException {

    public JsException(String detailMessage) {
        super(detailMessage);
    }

}
