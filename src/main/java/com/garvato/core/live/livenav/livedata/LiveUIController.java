/*
 * Holds an item key and an integer switch value so they can be passed between Android components
 * as a Parcelable; the CREATOR rebuilds instances through the Parcel constructor.
 */
package com.garvato.core.live.livenav.livedata;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveUIController implements Parcelable {

    public String itemKey;
    public int switchs;

    @Override
    public String toString() {
        return "LiveUIController{" +
                "itemKey='" + itemKey + '\'' +
                ", switchs='" + switchs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written string first, then int, and the Parcel constructor reads them in
        // that same order; reordering either side would make reads return the wrong field.
        dest.writeString(this.itemKey);
        dest.writeInt(this.switchs);
    }

    public LiveUIController(){}

    public LiveUIController(Parcel in) {
        this.itemKey = in.readString();
        this.switchs = in.readInt();
    }

    public static final Parcelable.Creator<LiveUIController> CREATOR = new Parcelable.Creator<LiveUIController>() {
        @Override
        public LiveUIController createFromParcel(Parcel source) {
            return new LiveUIController(source);
        }

        @Override
        public LiveUIController[] newArray(int size) {
            return new LiveUIController[size];
        }
    };
}
