/*
 * Parcelable name and rank pair for a POI entry, stored in LocationCache.locationCachePoisList and
 * parcelled as part of it.
 */
package com.garvato.core.foundation;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationCachePoi implements Parcelable {
    public String mName;
    public double mRank;

    public LocationCachePoi() {
    }

    @Override
    public String toString() {
        return "LocationCachePoi{" +
                "mName=" + '\'' + mName +
                ",mRank=" + '\'' + mRank +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a string and then a double; LocationCachePoi(Parcel) must read them back in
        // that order.
        dest.writeString(this.mName);
        dest.writeDouble(this.mRank);
    }

    public LocationCachePoi(Parcel in) {
        this.mName = in.readString();
        this.mRank = in.readDouble();
    }

    /**
     * LocationCache's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
     * each entry.
     */
    public static final Creator<LocationCachePoi> CREATOR = new Creator<LocationCachePoi>() {
        @Override
        public LocationCachePoi createFromParcel(Parcel source) {
            return new LocationCachePoi(source);
        }

        @Override
        public LocationCachePoi[] newArray(int size) {
            return new LocationCachePoi[size];
        }
    };
}
