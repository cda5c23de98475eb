package com.yy.mobile.newphotopick.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of the device's media store. Grid placeholders have negative ids and are not valid
 * images. Two items are equal when their ids are.
 */
public class MediaItem implements Parcelable {

    public final long id;
    public final String mimeType;
    public final Uri contentUri;
    public final long size;
    public final long duration;

    public MediaItem(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        this.size = size;
        this.duration = duration;
    }

    public MediaItem(int id, String mimeType, long size, long duration) {
        this((long) id, mimeType, size, duration);
    }

    /** Set on the grid's camera tile, which is drawn instead of an image. */
    public boolean isCapture;

    /** The file size in bytes. */
    public long size() {
        return size;
    }

    /** The file size in megabytes. */
    public float sizeMB() {
        return size / (1024f * 1024f);
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public boolean isInValidImage() {
        return id < 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source.readLong(), source.readString(), source.readLong(), source.readLong());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
