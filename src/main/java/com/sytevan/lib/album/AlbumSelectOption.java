/*
 * Collects album options through chained setters, then doAlbumSelect hands this object to
 * AlbumSelectorActivity, which receives it as a Serializable Intent extra and reads it through the
 * package-private getters. Unset options keep their defaults: nine files, images only, single
 * mode, no title.
 */
package com.sytevan.lib.album;

import android.content.Context;

import com.sytevan.lib.tools.ToolsLibAPP;

import java.io.Serializable;

/**
 * Options of the album. Select types: 1 images, 2 videos, 4 images and videos; any other value
 * shows images.
 */
public class AlbumSelectOption implements Serializable {

    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_IMAGE_AND_VIDEO = 4;

    /**
     * Transient, so it is not serialized into the Intent; the activity's copy never has it.
     */
    private transient Context context;
    private int max = 9;
    private int selectType = TYPE_IMAGE;
    private boolean multipleSelectMode;
    private String title;

    private AlbumSelectOption() {
    }

    public static AlbumSelectOption get() {
        return new AlbumSelectOption();
    }

    /**
     * @param context the context doAlbumSelect starts the album from
     */
    public static AlbumSelectOption get(Context context) {
        AlbumSelectOption option = new AlbumSelectOption();
        option.context = context;
        return option;
    }

    public AlbumSelectOption setMax(int max) {
        this.max = max;
        return this;
    }

    public AlbumSelectOption setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    public AlbumSelectOption setMultipleSelectMode(boolean multipleSelectMode) {
        this.multipleSelectMode = multipleSelectMode;
        return this;
    }

    public AlbumSelectOption setTitle(String title) {
        this.title = title;
        return this;
    }

    int getMax() {
        return max;
    }

    int getSelectType() {
        return selectType;
    }

    boolean isMultipleSelectMode() {
        return multipleSelectMode;
    }

    String getTitle() {
        return title;
    }

    public void doAlbumSelect(OnAlbumSelectCallback callback) {
        // Without a context the application from ToolsLibAPP is used, which is not an Activity, so
        // the album opens in a new task and no activity result comes back; only the callback
        // reports the choice.
        AlbumSelectorActivity.startAlbumSelectActivity(context != null ? context : ToolsLibAPP.get(), this, callback);
    }
}
