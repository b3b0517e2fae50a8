/*
 * Sends a tapped menu item to the owning activity based on the item's id, and hands the item back
 * to the caller when no built-in action applies. Id 4 always opens the large image. In only-click
 * mode every other item goes straight to the stored callback. Otherwise 1 opens the camera, 2
 * records a video and uploads it, 3 opens the album, and any other id returns the item.
 */
package com.sytevan.lib.multimedia;

import android.view.View;

import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.multimedia.record.VideoRecorderActivity;

import java.io.File;

class MultipleMediaClickListener implements OnViewClickListener {
    final MultipleMediaUploadActivity activity;

    MultipleMediaClickListener(MultipleMediaUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onClickAction(View targetView, String eventFlag, T t) {
        MultipleItemEntity itemEntity = (MultipleItemEntity) t;
        // This check comes before the only-click branch, so the large-image item works in either
        // mode.
        if (itemEntity.getId() == 4) {
            activity.viewLargeImage();
            return;
        }

        if (activity.mediaOption.isOnlyClick()) {
            // The callback is removed rather than read, so it fires at most once per launch. If it
            // is already gone, onBackPressed is skipped and the sheet stays open.
            OnMultipleMediaUploadCallBack uploadCallBack = MultipleMediaUploadActivity.listenersMap.remove(activity.listenerKey);
            if (uploadCallBack != null) {
                uploadCallBack.onCallback(activity.mediaOption.getTag(), itemEntity, "");
                activity.onBackPressed();
            }
            return;
        }

        switch (itemEntity.getId()) {
            case 1:
                activity.startOpenCamera();
                break;
            case 2:
                // The recorded file lands in the option's folder. Its path arrives in the lambda,
                // which shows a progress title and uploads the file as a single upload.
                VideoRecorderActivity.record(activity, activity.mediaOption.getMultipleFolderPath(), -1L, filePath -> {
                    File videoFile = new File(filePath);
                    activity.showProgressDialog("正在上传视频...");
                    activity.doUploadFile(videoFile);
                });
                break;
            case 3:
                activity.startAlbumAction();
                break;
            // Custom ids, such as those from an item list supplied in the option, are returned
            // with an empty URL, the same as in only-click mode.
            default: {
                OnMultipleMediaUploadCallBack uploadCallBack = MultipleMediaUploadActivity.listenersMap.remove(activity.listenerKey);
                if (uploadCallBack != null) {
                    uploadCallBack.onCallback(activity.mediaOption.getTag(), itemEntity, "");
                    activity.onBackPressed();
                }
            }
            break;
        }
    }
}
