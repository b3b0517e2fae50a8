/*
 * Callback letting a caller rewrite a link before it opens.
 */
package com.sytevan.app.js.jumprouter;

public interface OnExtraLinkListener {

    //参数替换
    String onChangeLinkUrl(String url);

}
