/*
 * Holds a departure and a destination, each as a name string plus a long ID. Gson can fill it from
 * JSON, and as a Parcelable it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, destination, destinationId,
 * departure, departureId, or values land in the wrong fields. Setters return this for chaining.
 */
package com.sytevan.app.js.data.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectLocationBean implements Parcelable {
    @SerializedName("destination")
    private String destination;
    @SerializedName("destinationId")
    private long destinationId;
    @SerializedName("departure")
    private String departure;
    @SerializedName("departureId")
    private long departureId;

    /**
     * Reads the fields in the exact order writeToParcel wrote them; reordering either side alone
     * swaps the two strings or the two IDs.
     */
    protected SelectLocationBean(Parcel in) {
        destination = in.readString();
        destinationId = in.readLong();
        departure = in.readString();
        departureId = in.readLong();
    }

    /**
     * Static factory the Android framework looks up to rebuild single instances and arrays from a
     * Parcel; it must stay public, static and named CREATOR.
     */
    public static final Creator<SelectLocationBean> CREATOR = new Creator<SelectLocationBean>() {
        @Override
        public SelectLocationBean createFromParcel(Parcel in) {
            return new SelectLocationBean(in);
        }

        @Override
        public SelectLocationBean[] newArray(int size) {
            return new SelectLocationBean[size];
        }
    };

    public String getDestination() {
        return destination;
    }

    public SelectLocationBean setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public SelectLocationBean setDestinationId(long destinationId) {
        this.destinationId = destinationId;
        return this;
    }

    public String getDeparture() {
        return departure;
    }

    public SelectLocationBean setDeparture(String departure) {
        this.departure = departure;
        return this;
    }

    public long getDepartureId() {
        return departureId;
    }

    public SelectLocationBean setDepartureId(long departureId) {
        this.departureId = departureId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset name comes back from readString as null.
        dest.writeString(destination);
        dest.writeLong(destinationId);
        dest.writeString(departure);
        dest.writeLong(departureId);
    }
}
