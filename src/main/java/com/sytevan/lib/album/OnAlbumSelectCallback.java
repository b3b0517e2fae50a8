package com.sytevan.lib.album;

import java.util.List;

/**
 * Result of the album: onSingleSelect in single mode, onMultipleSelect in multiple mode.
 */
public interface OnAlbumSelectCallback {

    void onSingleSelect(AlbumFileEntity albumFileEntity);

    void onMultipleSelect(List<AlbumFileEntity> list);
}
