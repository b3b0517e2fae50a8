/*
 * Holds a backend list response: its result items and an expiry time in milliseconds, readable
 * only through getters.
 */
package com.sytevan.lib.bean;

import java.util.ArrayList;

/**
 * List wrapper of the backend: {"results":[...],"expireTime":<ms>}.
 */
public class BaseListBean<T> {
    private ArrayList<T> results;
    private long expireTime;

    public ArrayList<T> getResults() {
        return results;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
