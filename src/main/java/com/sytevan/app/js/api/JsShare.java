/*
 * Turns page share requests into calls to ShareActivity.share. share takes a list of channel names
 * plus default and per-channel content, while shareTo takes one channel and one piece of content.
 * Both methods map channel names to the same integer codes, so a new channel has to be added to
 * both chains.
 */
package com.sytevan.app.js.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.data.share.CombineShareData;
import com.sytevan.app.js.data.share.ShareData;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.share.ShareActivity;
import com.sytevan.app.js.share.ShareDetailBean;
import com.sytevan.lib.api.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ModuleName(value = "share")
public class JsShare implements JsModuleApi {
    public void share(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        CombineShareData combineShareData = JsonUtil.parseJsonToObject(s, CombineShareData.class);
        if (combineShareData == null) return;
        List<String> shareTypes = combineShareData.getShareType();
        // Unknown names are skipped and duplicates kept, so the code list can be shorter than the
        // input; for example ["weixin", "email", "qq"] gives [1, 8].
        List<Integer> types = new ArrayList<>(shareTypes.size());
        for (String type : shareTypes) {
            if (TextUtils.equals(type, "weixin")) {
                types.add(1);
            } else if (TextUtils.equals(type, "weibo")) {
                types.add(4);
            } else if (TextUtils.equals(type, "qq")) {
                types.add(8);
            } else if (TextUtils.equals(type, "qqzone")) {
                types.add(16);
            } else if (TextUtils.equals(type, "timeline")) {
                types.add(2);
            } else if (TextUtils.equals(type, "sms")) {
                types.add(32);
            }
        }
        CombineShareData.ShareContentBean shareContentBean = combineShareData.getShareContentBean();
        ShareDetailBean shareDetailBean = shareContentBean.getDefaultBean();
        // Per-channel content overrides the default and is keyed by the same names the page sends;
        // only "weixin", "timeline", "qq" and "weibo" can get an entry, so "qqzone" and "sms" use
        // the default content.
        HashMap<String, ShareDetailBean> shareContentHashMap = new HashMap<>(8);
        ShareDetailBean wechatSD = shareContentBean.getWeChatBean();
        ShareDetailBean frendsSD = shareContentBean.getFriendBean();
        ShareDetailBean qqSD = shareContentBean.getQqBean();
        ShareDetailBean sinaSD = shareContentBean.getSinaBean();
        if (wechatSD != null ) shareContentHashMap.put("weixin", wechatSD);
        if (frendsSD != null ) shareContentHashMap.put("timeline", frendsSD);
        if (qqSD != null ) shareContentHashMap.put("qq", qqSD);
        if (sinaSD != null ) shareContentHashMap.put("weibo", sinaSD);
        // The cast holds because types was created as an ArrayList above.
        ShareActivity.share(webView.getContext(), (ArrayList<Integer>) types, shareDetailBean, shareContentHashMap);
    }

    public void shareTo(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        ShareData shareData = JsonUtil.parseJsonToObject(s, ShareData.class);
        if (shareData == null) return;
        ShareDetailBean shareDetailBean = new ShareDetailBean();
        // Setters chain, so the bean is filled in one expression from the request fields.
        shareDetailBean.setImageUrl(shareData.getImageUrl()).setLinkUrl(shareData.getLinkUrl())
                .setText(shareData.getText()).setTitle(shareData.getTitle());
        String shareType = shareData.getShareType();
        // A missing or unknown shareType leaves the code at 0, and the share call is still made
        // with it.
        int type = 0;
        if (TextUtils.equals(shareType, "weixin")) {
            type = 1;
        } else if (TextUtils.equals(shareType, "weibo")) {
            type = 4;
        } else if (TextUtils.equals(shareType, "qq")) {
            type = 8;
        } else if (TextUtils.equals(shareType, "qqzone")) {
            type = 16;
        } else if (TextUtils.equals(shareType, "timeline")) {
            type = 2;
        } else if (TextUtils.equals(shareType, "sms")) {
            type = 32;
        }

        ShareActivity.share(webView.getContext(), type, shareDetailBean);
    }
}
