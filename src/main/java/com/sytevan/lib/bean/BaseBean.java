package com.sytevan.lib.bean;

/**
 * Response envelope of every backend call: {"code":200,"message":"...","data":...}.
 * PresenterSingleton treats code 200 as success and hands on data; anything else goes to onFail
 * with the whole bean, so message (and data, when the server sends one) reach the caller.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public BaseBean() {
    }

    public BaseBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
