package com.sytevan.lib.multimedia;

/**
 * 图片/视频选取、识别回调
 */
public interface OnMultipleMediaUploadCallBack {

    /**
     * tag是用来记录每多选一个图片或是视频
     *
     * @param tag tag
     * @param itemEntity itemEntity
     * @param imgUrl 图片地址
     */
    void onCallback(int tag, MultipleItemEntity itemEntity, String imgUrl);
}
