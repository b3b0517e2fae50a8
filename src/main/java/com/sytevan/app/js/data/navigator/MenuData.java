/*
 * Describes a menu from JSON: a button icon URL and text, plus two lists of item texts and item
 * icons. Nothing here checks that the two lists match in length, and setters return this for
 * chaining.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 菜单参数
 */

public class MenuData {
    /**
     * 按钮图片地址
     */
    @SerializedName("icon")
    private String iconUrl;

    @SerializedName("text")
    private String text;

    /**
     * Read independently of itemsIcon; either list may be null when its key is absent.
     */
    @SerializedName("itemsText")
    private List<String> itemsText;

    @SerializedName("itemsIcon")
    private List<String> itemsIcon;

    public String getIconUrl() {
        return iconUrl;
    }

    public MenuData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getText() {
        return text;
    }

    public MenuData setText(String text) {
        this.text = text;
        return this;
    }

    public List<String> getItemsText() {
        return itemsText;
    }

    public MenuData setItemsText(List<String> itemsText) {
        this.itemsText = itemsText;
        return this;
    }

    public List<String> getItemsIcon() {
        return itemsIcon;
    }

    public MenuData setItemsIcon(List<String> itemsIcon) {
        this.itemsIcon = itemsIcon;
        return this;
    }
}
