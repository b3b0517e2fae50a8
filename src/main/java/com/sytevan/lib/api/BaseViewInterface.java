package com.sytevan.lib.api;

import com.sytevan.lib.bean.BaseBean;

/**
 * Result of a PresenterSingleton request, delivered on the main thread. api is the exact url
 * string the request was made with.
 */
public interface BaseViewInterface {

    /**
     * @param data BaseBean.getData() of a successful response (may be null)
     */
    <T> void initData(String api, T data);

    /**
     * @param bean the server's envelope, or one made for a network or parse error; never null,
     *             and its message says what went wrong
     */
    void onFail(String api, BaseBean bean);
}
