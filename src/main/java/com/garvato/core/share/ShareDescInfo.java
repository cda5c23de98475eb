/*
 * Parcelable holder for a share's uid, title and thumbnail, so the values can be passed between
 * Android components.
 */
package com.garvato.core.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareDescInfo implements Parcelable {

    public long uid;

    public String title;

    public String thumb; // 缩略图

    public ShareDescInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uid, title, thumb must match the read order in the Parcel constructor.
        // Any mismatch would shift every field that follows.
        dest.writeLong(uid);
        dest.writeString(title);
        dest.writeString(thumb);
    }

    public ShareDescInfo(Parcel in) {
        this.uid = in.readLong();
        this.title = in.readString();
        this.thumb = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ShareDescInfo> CREATOR = new Parcelable.Creator<ShareDescInfo>() {
        @Override
        public ShareDescInfo createFromParcel(Parcel source) {
            return new ShareDescInfo(source);
        }

        @Override
        public ShareDescInfo[] newArray(int size) {
            return new ShareDescInfo[size];
        }
    };
}
