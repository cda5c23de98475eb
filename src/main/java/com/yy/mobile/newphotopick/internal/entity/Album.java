/*
 * Holds one album for the photo picker. AlbumCreator.valueOf builds it from the current row of an
 * album cursor, and createFromParcel builds it from a parcel. The parcel is written and read in
 * the same field order, so both sides must change together. isAll marks the combined album, whose
 * shown name is the fixed ALBUM_NAME_ALL instead of its bucket name.
 */
package com.yy.mobile.newphotopick.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One bucket of the media store, read from an album cursor row (bucket id, bucket name, cover uri,
 * image count). The album with id ALBUM_ID_ALL holds every image. Albums are equal by id.
 */
public class Album implements Parcelable {

    public static final String ALBUM_ID_ALL = "-1";
    public static final String ALBUM_NAME_ALL = "所有图片";
    /**
     * Extra columns the album cursor must carry beside MediaStore's bucket columns; valueOf reads
     * them by these names.
     */
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public final String id;
    public final Uri coverUri;
    public final String displayName;
    public final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /**
     * The context is not used; the name comes from the fields alone.
     */
    public String getDisplayName(Context context) {
        return isAll() ? ALBUM_NAME_ALL : displayName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf keeps a null id on this side from throwing; hashCode applies the same
        // conversion, so equal albums hash alike.
        return o instanceof Album && String.valueOf(id).equals(((Album) o).id);
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, cover, name, count must match the reads in createFromParcel.
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    /**
     * Declared as AlbumCreator rather than Creator<Album> so callers can reach valueOf and
     * fromCursor through it.
     */
    public static final AlbumCreator CREATOR = new AlbumCreator();

    /** Builds albums from parcels and from the album cursor's current row. */
    public static final class AlbumCreator implements Creator<Album> {

        public Album valueOf(Cursor cursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; a
            // null uri value gives a null cover.
            String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
            return new Album(
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                    uri != null ? Uri.parse(uri) : null,
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
        }

        public Album fromCursor(Cursor cursor) {
            return valueOf(cursor);
        }

        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), source.readParcelable(Uri.class.getClassLoader()),
                    source.readString(), source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    }
}
