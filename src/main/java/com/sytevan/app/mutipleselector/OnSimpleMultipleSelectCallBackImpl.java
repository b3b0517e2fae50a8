/*
 * Sends single picks down the multi-pick path, so a subclass overrides only onMultipleSelect,
 * which does nothing by default.
 */
package com.sytevan.app.mutipleselector;

import com.sytevan.lib.album.AlbumFileEntity;

import java.util.ArrayList;
import java.util.List;

public class OnSimpleMultipleSelectCallBackImpl implements OnMultipleSelectCallBack {
    @Override
    public void onSingleSelect(int requestCode, String absolutePath) {
        final List<AlbumFileEntity> albumFileEntities = new ArrayList<>();
        // Only the path is known here, so the other two arguments get empty and zero values.
        final AlbumFileEntity fileEntity = new AlbumFileEntity(absolutePath, "", 0L);
        albumFileEntities.add(fileEntity);
        onMultipleSelect(requestCode, albumFileEntities);
    }

    @Override
    public void onMultipleSelect(int requestCode, List<AlbumFileEntity> fileEntities) {
    }
}
