/*
 * Holds the settings for one media pick-and-upload session as a fluent builder. get() creates an
 * instance with defaults, each setter returns the same object for chaining, and
 * doMultipleUploadAction hands the object and a callback to MultipleMediaUploadActivity. The class
 * is Parcelable so it can be carried to that activity, which means writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The default folder path is read from
 * MultipleMediaUploadConfig when the object is built, so that config's listener needs to be
 * registered before get() is called.
 */
package com.sytevan.lib.multimedia;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * @Description: 多媒体选取、识别、上传的配置类
 */

@SuppressWarnings("UnusedReturnValue")
public class MultipleMediaOption implements Parcelable {

    /**
     * Values for actionType. setActionType accepts any int, so nothing in this class limits
     * actionType to these three.
     */
    public static final int ACTION_FROM_CAMERA = 0x0f;
    public static final int ACTION_FROM_ALBUM = 0x1f;
    public static final int ACTION_FROM_CAMERA_AND_ALBUM = 0x2f;

    /**
     * 操作类型，拍摄、打开系统相册
     */
    private int actionType = ACTION_FROM_CAMERA_AND_ALBUM;
    @MultipleType
    private int showType;
    private String title;
    private boolean isOnlyClick;
    private boolean isCropMode;
    private String largeImageUrl;
    private long recordTimeLimit;
    private boolean isShowPictureDismissFinish;

    /**
     * 多选/单选标识
     */
    private boolean isMultipleMode;
    private List<MultipleItemEntity> itemEntityList;
    /**
     * Filled from MultipleMediaUploadConfig.getDefaultFolderPath() in the private constructor,
     * which returns null when no listener was registered through init.
     */
    @NonNull
    private String multipleFolderPath;
    /**
     * Defaults to 9 in the private constructor.
     */
    private int multipleSelectMax;

    /**
     * 多选多媒体时的tag分类
     */
    private int tag;

    /**
     * 是否压缩,默认是要压缩的
     */
    private boolean isNeedCompress;

    /**
     * Private, so new instances come only from get() or from CREATOR. Fields not set here keep
     * Java defaults: title, largeImageUrl and itemEntityList stay null, and isOnlyClick and
     * isCropMode stay false.
     */
    private MultipleMediaOption() {
        actionType = ACTION_FROM_CAMERA_AND_ALBUM;
        showType = MultipleMediaOption.TYPE_PICTURE;
        recordTimeLimit = -1L;
        isShowPictureDismissFinish = false;
        isMultipleMode = true;
        multipleFolderPath = MultipleMediaUploadConfig.getDefaultFolderPath();
        multipleSelectMax = 9;
        tag = 0;
        isNeedCompress = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any nonzero byte means true. A field added to the class must be added here and
     * in writeToParcel at the same position, or every later read is shifted.
     */
    protected MultipleMediaOption(Parcel in) {
        actionType = in.readInt();
        showType = in.readInt();
        title = in.readString();
        isOnlyClick = in.readByte() != 0;
        isCropMode = in.readByte() != 0;
        largeImageUrl = in.readString();
        recordTimeLimit = in.readLong();
        isShowPictureDismissFinish = in.readByte() != 0;
        isMultipleMode = in.readByte() != 0;
        itemEntityList = in.createTypedArrayList(MultipleItemEntity.CREATOR);
        multipleFolderPath = in.readString();
        multipleSelectMax = in.readInt();
        tag = in.readInt();
        isNeedCompress = in.readByte() != 0;
    }

    /**
     * Returns a new default-filled instance on each call; nothing is cached or shared between
     * callers.
     */
    public static MultipleMediaOption get() {
        return new MultipleMediaOption();
    }

    /**
     * 开始调用多媒体选取、识别、上传
     * @param context 上下文（一般是Activity）context
     * @param onMultipleMediaUploadCallBack 回调
     */
    public void doMultipleUploadAction(Context context, OnMultipleMediaUploadCallBack onMultipleMediaUploadCallBack) {
        // Passes this option object and the callback to the activity's static starter.
        MultipleMediaUploadActivity.startMultipleMediaSelectActivity(context, this, onMultipleMediaUploadCallBack);
    }

    /**
     * Writes each boolean as one byte, 1 or 0, so the constructor can restore it with a nonzero
     * test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionType);
        dest.writeInt(showType);
        dest.writeString(title);
        dest.writeByte((byte) (isOnlyClick ? 1 : 0));
        dest.writeByte((byte) (isCropMode ? 1 : 0));
        dest.writeString(largeImageUrl);
        dest.writeLong(recordTimeLimit);
        dest.writeByte((byte) (isShowPictureDismissFinish ? 1 : 0));
        dest.writeByte((byte) (isMultipleMode ? 1 : 0));
        // A null itemEntityList is written as a null marker by Parcel, and createTypedArrayList on
        // the reading side then returns null, so an unset list stays unset.
        dest.writeTypedList(itemEntityList);
        dest.writeString(multipleFolderPath);
        dest.writeInt(multipleSelectMax);
        dest.writeInt(tag);
        dest.writeByte((byte) (isNeedCompress ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four values are distinct bits (1, 2, 4, 8), but the annotation is not a flag set, so
     * showType holds a single value. For example, TYPE_PICTURE_AND_VIDEO is its own value 4, not
     * TYPE_PICTURE | TYPE_VIDEO, which would be 3.
     */
    @IntDef({TYPE_PICTURE, TYPE_VIDEO, TYPE_PICTURE_AND_VIDEO, TYPE_TAKE_CAMERA})
    @interface MultipleType {}
    public static final int TYPE_PICTURE = 0x01;
    public static final int TYPE_VIDEO = 0x02;
    public static final int TYPE_PICTURE_AND_VIDEO = 0x04;
    public static final int TYPE_TAKE_CAMERA = 0x08;

    /**
     * Required by Parcelable; it rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<MultipleMediaOption> CREATOR = new Creator<MultipleMediaOption>() {
        @Override
        public MultipleMediaOption createFromParcel(Parcel in) {
            return new MultipleMediaOption(in);
        }

        @Override
        public MultipleMediaOption[] newArray(int size) {
            return new MultipleMediaOption[size];
        }
    };

    public int getActionType() {
        return actionType;
    }

    public MultipleMediaOption setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public boolean isNeedCompress() {
        return isNeedCompress;
    }

    public MultipleMediaOption setNeedCompress(boolean needCompress) {
        isNeedCompress = needCompress;
        return this;
    }

    public int getTag() {
        return tag;
    }

    public MultipleMediaOption setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getMultipleSelectMax() {
        return multipleSelectMax;
    }

    public boolean isShowPictureDismissFinish() {
        return isShowPictureDismissFinish;
    }

    public MultipleMediaOption setShowPictureDismissFinish(boolean showPictureDismissFinish) {
        isShowPictureDismissFinish = showPictureDismissFinish;
        return this;
    }

    /**
     * 多选最多可以选择的数量
     * @param num num
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setMultipleSelectMax(int num) {
        // There is no range check, so zero or a negative number is stored as given.
        multipleSelectMax = num;
        return this;
    }

    public String getMultipleFolderPath() {
        return multipleFolderPath;
    }

    /**
     * 多选时选择的图片和视频压缩之后存储的地址
     *
     * @param multipleFolderPath multipleFolderPath
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setMultipleFolderPath(String multipleFolderPath) {
        // Replaces the default taken from MultipleMediaUploadConfig; null is accepted.
        this.multipleFolderPath = multipleFolderPath;
        return this;
    }

    /**
     * 对话框标题
     * @param title title
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * 显示图片、视频类型
     * @param showType showType
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setShowType(@MultipleType int showType) {
        this.showType = showType;
        return this;
    }

    public boolean isOnlyClick() {
        return isOnlyClick;
    }

    /**
     * 控制点击后是否直接返回选择项
     * @param onlyClick onlyClick
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setOnlyClick(boolean onlyClick) {
        isOnlyClick = onlyClick;
        return this;
    }

    public boolean isCropMode() {
        return isCropMode;
    }

    /**
     * 单选时是否裁剪图片
     *
     * @param cropMode cropMode
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setCropMode(boolean cropMode) {
        isCropMode = cropMode;
        return this;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    /**
     * 大图展示的图片网络地址，在点击预览图上展示（选填）
     * @param largeImageUrl largeImageUrl
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
        return this;
    }

    public long getRecordTimeLimit() {
        return recordTimeLimit;
    }

    /**
     * 拍摄视频最大录制时间，默认-1
     *
     * @param recordTimeLimit recordTimeLimit
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setRecordTimeLimit(long recordTimeLimit) {
        // The private constructor sets this to -1L when it is never called.
        this.recordTimeLimit = recordTimeLimit;
        return this;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }

    /**
     * 是否开启多选模式，默认true
     * @param multipleMode multipleMode
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setMultipleMode(boolean multipleMode) {
        isMultipleMode = multipleMode;
        return this;
    }

    public List<MultipleItemEntity> getItemEntityList() {
        return itemEntityList;
    }

    /**
     * 设置已选择的图片地址
     * @param itemEntityList itemEntityList
     * @return MultipleMediaOption
     */
    public MultipleMediaOption setItemEntityList(List<MultipleItemEntity> itemEntityList) {
        // Stores the caller's list reference. Changes the caller later makes to that list are
        // visible through getItemEntityList until the object is written to a Parcel.
        this.itemEntityList = itemEntityList;
        return this;
    }
}
