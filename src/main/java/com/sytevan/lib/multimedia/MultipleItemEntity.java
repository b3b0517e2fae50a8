package com.sytevan.lib.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu item of the media sheet. Ids: 1 camera, 2 record video, 3 album, 4 large image.
 */
public class MultipleItemEntity implements Parcelable {

    private int id;
    private String name;

    public MultipleItemEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected MultipleItemEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<MultipleItemEntity> CREATOR = new Creator<MultipleItemEntity>() {
        @Override
        public MultipleItemEntity createFromParcel(Parcel in) {
            return new MultipleItemEntity(in);
        }

        @Override
        public MultipleItemEntity[] newArray(int size) {
            return new MultipleItemEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
