/*
 * Holds the settings for a media selector in one Parcelable object: what kind of media to show,
 * where picks may come from, a count, a file path defaulting to a temp path, preselected entities,
 * a dialog title and an image URL. Each setter returns the same instance so settings can be
 * chained. The object can travel in a Parcel: the Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package com.sytevan.app.mutipleselector;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.lib.multimedia.MultipleItemEntity;

import java.util.List;

public class MultipleSelectorOption implements Parcelable {

    /**
     * Leaves the defaults in place: pictures, camera or album, the FileUtil temp path, a count of
     * 0, and a null list, title and URL.
     */
    public MultipleSelectorOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving a line on one side
     * shifts every later value. Field initializers, including the temp path call, still run first
     * and are then overwritten here.
     */
    protected MultipleSelectorOption(Parcel in) {
        sourceType = in.readInt();
        selectType = in.readInt();
        filePath = in.readString();
        count = in.readInt();
        multipleSelectEntityList = in.createTypedArrayList(MultipleItemEntity.CREATOR);
        dialogTitle = in.readString();
        largeImageUrl = in.readString();
    }

    public static final Creator<MultipleSelectorOption> CREATOR = new Creator<MultipleSelectorOption>() {
        @Override
        public MultipleSelectorOption createFromParcel(Parcel in) {
            return new MultipleSelectorOption(in);
        }

        @Override
        public MultipleSelectorOption[] newArray(int size) {
            return new MultipleSelectorOption[size];
        }
    };

    /**
     * TYPE_PICTURE_AND_VIDEO is its own bit (4), not TYPE_PICTURE | TYPE_VIDEO (3).
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 1 << 1;
    public static final int TYPE_PICTURE_AND_VIDEO = 1 << 2;

    // 次数
    private int count;

    /**
     * This has no members and no meta-annotations, so it only marks the field; setSourceType still
     * accepts any int.
     */
    @interface MultipleSourceType {
    }

    @MultipleSourceType
    private int sourceType = TYPE_PICTURE; // 展示的类型

    // 选择逻辑
    public static final int TYPE_FROM_CAMERA = 1 << 3; //仅拍照
    /**
     * These continue the bit sequence at 8, 16 and 32, so no select type equals a source type
     * value.
     */
    public static final int TYPE_FROM_ALBUM = 1 << 4; //仅相册
    public static final int TYPE_FROM_CAMERA_AND_ALBUM = 1 << 5; //拍照或相册

    @interface MultipleSelectType {
    }

    /**
     * 相机选项
     */
    @MultipleSelectType
    private int selectType = TYPE_FROM_CAMERA_AND_ALBUM; // 选择逻辑的类型

    /**
     * 文件路径
     */
    private String filePath = FileUtil.getTempFilePath();

    /**
     * 默认选中的数据
     */
    private List<MultipleItemEntity> multipleSelectEntityList;

    /**
     * dialog标题
     */
    private String dialogTitle;

    private String largeImageUrl;

    public int getCount() {
        return count;
    }

    /**
     * Example of chaining: new MultipleSelectorOption().setCount(9).setSourceType(TYPE_VIDEO)
     * returns one object with both values set.
     */
    public MultipleSelectorOption setCount(int count) {
        this.count = count;
        return this;
    }

    public int getSourceType() {
        return sourceType;
    }

    public MultipleSelectorOption setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public int getSelectType() {
        return selectType;
    }

    public MultipleSelectorOption setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public MultipleSelectorOption setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public List<MultipleItemEntity> getMultipleSelectEntityList() {
        return multipleSelectEntityList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen here
     * until the object is parceled.
     */
    public MultipleSelectorOption setMultipleSelectEntityList(List<MultipleItemEntity> multipleSelectEntityList) {
        this.multipleSelectEntityList = multipleSelectEntityList;
        return this;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public MultipleSelectorOption setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public MultipleSelectorOption setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
        return this;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeInt(selectType);
        dest.writeString(filePath);
        dest.writeInt(count);
        // Pairs with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(multipleSelectEntityList);
        dest.writeString(dialogTitle);
        dest.writeString(largeImageUrl);
    }
}
