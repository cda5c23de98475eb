/*
 * Groups SharpPhotoInfo entries with pack-level id, default photo, counters, liked flag, anchor,
 * type and callback. The parcel holds the scalar fields first and the photo list last, and each
 * photo is rebuilt through SharpPhotoInfo.CREATOR. The pack has no equals or hashCode, so
 * comparisons use identity.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SharpPhotoPackInfo implements Parcelable {

    public int defaultPhoto;
    public String id;
    public boolean hasLoved;
    public ArrayList<SharpPhotoInfo> photos = new ArrayList<>();
    //回调地址
    public String callback;

    public int love;
    public int comment;
    public String anchorid;
    //分类ID
    public int typeid;

    public SharpPhotoPackInfo() {
    }

    @Override
    public String toString()
    {
        // Leaves out id, defaultPhoto and the photo list.
        return "love = " + love + ", comment = " + comment + ", anchorid = " + anchorid
                + "callback = " + callback + ", typeid = " + typeid + ", hasLoved = " + hasLoved;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order differs from the field declaration order. Only the pairing with the
        // Parcel constructor matters, so both sides must change together.
        dest.writeInt(this.defaultPhoto);
        dest.writeString(this.id);
        dest.writeString(this.anchorid);
        dest.writeInt(this.typeid);
        dest.writeString(this.callback);
        dest.writeInt(this.love);
        dest.writeInt(this.comment);
        // The boolean travels as 1 or 0 and is read back as true for any value above 0.
        dest.writeInt(this.hasLoved ? 1 : 0);
        dest.writeTypedList(photos);
    }

    public SharpPhotoPackInfo(Parcel in) {
        // photos is already an empty ArrayList, which readTypedList at the end fills in place.
        this();
        this.defaultPhoto = in.readInt();
        this.id = in.readString();
        this.anchorid = in.readString();
        this.typeid = in.readInt();
        this.callback = in.readString();
        this.love = in.readInt();
        this.comment = in.readInt();
        this.hasLoved = in.readInt() > 0;
        in.readTypedList(this.photos, SharpPhotoInfo.CREATOR);
    }

    public static final Creator<SharpPhotoPackInfo> CREATOR = new Creator<SharpPhotoPackInfo>() {
        @Override
        public SharpPhotoPackInfo createFromParcel(Parcel source) {
            return new SharpPhotoPackInfo(source);
        }

        @Override
        public SharpPhotoPackInfo[] newArray(int size) {
            return new SharpPhotoPackInfo[size];
        }
    };
}
