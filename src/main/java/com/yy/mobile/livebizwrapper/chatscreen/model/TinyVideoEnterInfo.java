/*
 * Holds a tiny-video entry's resource id, video and cover URLs and dpi, and can be sent through an
 * Android Parcel. writeToParcel and the Parcel constructor must use the same field order: one
 * long, then three strings. CREATOR rebuilds instances through that constructor.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TinyVideoEnterInfo implements Parcelable {
    public long resId;
    public String videoUrl;
    public String coverUrl;
    public String dpi;

    @Override
    public String toString() {
        return "TinyVideoEnterInfo{" +
                "resId=" + resId +
                ", videoUrl='" + videoUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", dpi=" + dpi +
                '}';
    }

    public TinyVideoEnterInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.resId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.dpi);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public TinyVideoEnterInfo(Parcel in) {
        this.resId = in.readLong();
        this.videoUrl = in.readString();
        this.coverUrl = in.readString();
        this.dpi = in.readString();
    }

    public static final Creator<TinyVideoEnterInfo> CREATOR = new Creator<TinyVideoEnterInfo>() {
        @Override
        public TinyVideoEnterInfo createFromParcel(Parcel source) {
            return new TinyVideoEnterInfo(source);
        }

        @Override
        public TinyVideoEnterInfo[] newArray(int size) {
            return new TinyVideoEnterInfo[size];
        }
    };
}
