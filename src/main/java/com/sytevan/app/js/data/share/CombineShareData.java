/*
 * Gson model for a combined share request: a list of share type strings plus a content object
 * holding one share detail per platform key. The nested ShareContentBean maps the JSON keys
 * weixin, default, timeline, qq and weibo onto differently named fields through @SerializedName.
 * Renaming a Java field is therefore harmless, but changing an annotation breaks parsing. All
 * setters return the receiver so values can be chained.
 */
package com.sytevan.app.js.data.share;

import com.google.gson.annotations.SerializedName;
import com.sytevan.app.js.share.ShareDetailBean;

import java.util.List;

/**
 * 分享数据解析
 */
public class CombineShareData {

    /**
     * Gson keeps list order and duplicates as given in the JSON; a missing key leaves this null.
     */
    @SerializedName("shareType")
    private List<String> shareType;
    /**
     * Read from the JSON key content, not from the field name; stays null if that object is
     * absent.
     */
    @SerializedName("content")
    private ShareContentBean shareContentBean;

    public List<String> getShareType() {
        return shareType;
    }

    public CombineShareData setShareType(List<String> shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareContentBean getShareContentBean() {
        return shareContentBean;
    }

    public CombineShareData setShareContentBean(ShareContentBean shareContentBean) {
        this.shareContentBean = shareContentBean;
        return this;
    }

    public static class ShareContentBean {
        /**
         * Each platform entry is independent: any missing key leaves just that field null, so
         * callers must check before use.
         */
        @SerializedName("weixin")
        private ShareDetailBean weChatBean;
        @SerializedName("default")
        private ShareDetailBean defaultBean;
        @SerializedName("timeline")
        private ShareDetailBean friendBean;
        @SerializedName("qq")
        private ShareDetailBean qqBean;
        @SerializedName("weibo")
        private ShareDetailBean sinaBean;

        public ShareDetailBean getWeChatBean() {
            return weChatBean;
        }

        public ShareContentBean setWeChatBean(ShareDetailBean weChatBean) {
            this.weChatBean = weChatBean;
            return this;
        }

        public ShareDetailBean getDefaultBean() {
            return defaultBean;
        }

        public ShareContentBean setDefaultBean(ShareDetailBean defaultBean) {
            this.defaultBean = defaultBean;
            return this;
        }

        public ShareDetailBean getFriendBean() {
            return friendBean;
        }

        public ShareContentBean setFriendBean(ShareDetailBean friendBean) {
            this.friendBean = friendBean;
            return this;
        }

        public ShareDetailBean getQqBean() {
            return qqBean;
        }

        public ShareContentBean setQqBean(ShareDetailBean qqBean) {
            this.qqBean = qqBean;
            return this;
        }

        public ShareDetailBean getSinaBean() {
            return sinaBean;
        }

        public ShareContentBean setSinaBean(ShareDetailBean sinaBean) {
            this.sinaBean = sinaBean;
            return this;
        }
    }

}
