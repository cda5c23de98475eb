/*
 * Parcelable photo record holding a thumbnail path, an original image path and a selected flag.
 * Equality and hashing use the two paths only, so a selected and an unselected copy of the same
 * photo compare equal.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity of Picture
 */
public class PhotoInfo implements Parcelable {

    public String thumb;
    /**
     * 是否选中
     */
    public boolean selected;
    /**
     * 原图片地址
     */
    public String image;

    public PhotoInfo() {
    }

    /**
     * Copies all three fields. The strings are shared, which is harmless because they are
     * immutable.
     */
    public PhotoInfo(PhotoInfo other) {
        this.thumb = other.thumb;
        this.selected = other.selected;
        this.image = other.image;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoInfo)) {
            return false;
        }
        PhotoInfo other = (PhotoInfo) o;

        // Each path matches when both are null or when they are equal.
        return ((thumb != null && thumb.equals(other.thumb)) || (thumb == null && other.thumb == null))
                && ((image != null && image.equals(other.image)) || (image == null && other.image == null));
    }

    @Override
    public int hashCode() {
        // Null paths are skipped. Both null gives 1; only thumb set gives 31 + thumb.hashCode().
        int result = 1;
        if (thumb != null) {
            result = 31 * result + thumb.hashCode();
        }
        if (image != null) {
            result = 31 * result + image.hashCode();
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor below. selected
        // travels as 1 or 0.
        dest.writeString(thumb);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(image);
    }

    private PhotoInfo(Parcel in) {

        thumb = in.readString();
        selected = in.readInt() == 1;
        image = in.readString();
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
