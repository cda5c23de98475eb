/*
 * Extends the base live item with an id, action URL, code and display slot, and makes it
 * parcelable end to end. CREATOR calls the Parcel constructor, which lets the base class read its
 * fields before reading the four added here.
 */
package com.yy.mobile.plugin.homeapi.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveItemInfo extends BaseLiveItemInfo implements Parcelable {
    public static final Parcelable.Creator<LiveItemInfo> CREATOR = new Parcelable.Creator<LiveItemInfo>() {
        @Override
        public LiveItemInfo createFromParcel(Parcel source) {
            return new LiveItemInfo(source);
        }

        @Override
        public LiveItemInfo[] newArray(int size) {
            return new LiveItemInfo[size];
        }
    };
    public long id;
    public String actionUrl;
    public String code;
    public int displayPosition;

    public LiveItemInfo() {}

    public boolean isVideo() {
        // Matches the base class note that liveType 1 means video.
        return liveType == 1;
    }

    @Override public String toString() {
        return "[liveName = " + liveName + " ]code:" + code;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, so the Parcel constructor calls super(in) before its own
        // reads.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.actionUrl);
        dest.writeString(this.code);
        dest.writeInt(this.displayPosition);
    }

    public LiveItemInfo(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.actionUrl = in.readString();
        this.code = in.readString();
        this.displayPosition = in.readInt();
    }
}
