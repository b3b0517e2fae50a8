package com.sytevan.app.mutipleselector;

import com.sytevan.lib.album.AlbumFileEntity;

import java.util.List;

/**
 * 多媒体选择回调
 */
public interface OnMultipleSelectCallBack {
    // 多媒体单选的回调
    void onSingleSelect(final int requestCode, final String absolutePath);

    // 多媒体多选的回调
    void onMultipleSelect(final int requestCode, final List<AlbumFileEntity> fileEntities);

}
