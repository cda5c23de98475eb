/*
 * Describes a single photo: its urls, share text, permission codes, selection state, size and
 * creator. It is parsed from JSON with the maxUrl, minUrl and auths keys and moved between
 * components as a Parcelable. Only part of the fields travel through the parcel: totalNum,
 * albumId, albumName and albumDesc are not written, so a copy read back holds their defaults.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.Arrays;

@DontProguardClass
public class PhotoDetail implements Parcelable{
    public long photoId;
    public String photoName;
    public int totalNum;
    @SerializedName("maxUrl") public String photoUrl;
    @SerializedName("minUrl") public String thumbsUrl;
    public String shareContent;
    /**
     * 权限
     */
    @SerializedName("auths") public int[] permission;
    /**
     * 是否选中
     */
    public boolean selected;
    public String photoCreator;//图片的创建者

    public long albumId;
    public String albumName;
    public String albumDesc;

    //图片宽高
    public int width;
    public int height;

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "photoId=" + photoId +
                ", photoName='" + photoName + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", thumbsUrl='" + thumbsUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", selected=" + selected +
                ", permission=" + Arrays.toString(permission) +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(photoId);
        parcel.writeString(photoName);
        parcel.writeString(photoUrl);
        parcel.writeString(thumbsUrl);
        parcel.writeString(shareContent);
        parcel.writeInt(selected ? 1 : 0);
        // The count is written only for a non-empty array and comes before writeIntArray, which
        // adds its own length; for null or empty, just 0 goes out. With permission {2, 5} the
        // parcel holds 2, then 2, 2, 5.
        if (null != permission && permission.length > 0) {
            parcel.writeInt(permission.length);
            parcel.writeIntArray(permission);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(photoCreator);

    }

    public PhotoDetail(Parcel parcel){
        photoId = parcel.readLong();
        photoName = parcel.readString();
        photoUrl =parcel.readString();
        thumbsUrl = parcel.readString();
        shareContent =parcel.readString();
        selected = parcel.readInt() == 1;

        int len = parcel.readInt();
        // Always allocates, so permission is never null after reading. A zero count gives an empty
        // array and skips readIntArray, whose stored length must equal len.
        permission = new int[len];
        if (len > 0) {
            parcel.readIntArray(permission);
        }
        width = parcel.readInt();
        height = parcel.readInt();
        photoCreator =parcel.readString();
    }

    public PhotoDetail(){
    }

    public static final Creator<PhotoDetail> CREATOR = new Creator<PhotoDetail>(){
        @Override
        public PhotoDetail createFromParcel(Parcel source) {
            return new PhotoDetail(source);
        }

        @Override
        public PhotoDetail[] newArray(int size) {
            return new PhotoDetail[size];
        }
    };
}
