/*
 * Parcelable record of five string fields, ids included. They are read back from a Parcel in the
 * order writeToParcel writes them: uid, albumId, photoId, coverName, coverUrl.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class DiscoveryPhotoInfo implements Parcelable{
    public String uid;
    public String albumId;
    public String photoId;
    public String coverName;
    public String coverUrl;

    /**
     * The only constructor, so building an instance in code needs a Parcel, and each readString
     * must match the write at the same position.
     */
    public DiscoveryPhotoInfo(Parcel parcel){
        uid = parcel.readString();
        albumId = parcel.readString();
        photoId = parcel.readString();
        coverName = parcel.readString();
        coverUrl = parcel.readString();
    }

    @Override
    public String toString() {
        return "DiscoveryPhotoInfo{" +
                "uid=" + uid +
                ", albumId='" + albumId + '\'' +
                ", photoId='" + photoId + '\'' +
                ", coverName='" + coverName + '\'' +
                ", coverUrl=" + coverUrl +
                '}';
    }

    public static final Parcelable.Creator<DiscoveryPhotoInfo> CREATOR = new Parcelable.Creator<DiscoveryPhotoInfo>(){
        @Override
        public DiscoveryPhotoInfo createFromParcel(Parcel parcel) {
            return new DiscoveryPhotoInfo(parcel);
        }

        @Override
        public DiscoveryPhotoInfo[] newArray(int i) {
            return new DiscoveryPhotoInfo[i];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as a null string and reads back as null, so no field here needs its
     * own presence flag.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(albumId);
        parcel.writeString(photoId);
        parcel.writeString(coverName);
        parcel.writeString(coverUrl);
    }

}
