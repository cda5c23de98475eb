/*
 * Extends AlbumInfo with one int, isEnd, and carries it through the same parcel after all of the
 * parent's fields.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.DontProguardClass;

import java.util.Arrays;

@DontProguardClass
public class StaggeredGridInfo extends AlbumInfo implements Parcelable {
    /**
     * 是否最后一页
     */
    public int isEnd;

    public StaggeredGridInfo() {
    }

    @Override
    public String toString() {
        return "AlbumInfo{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", albumDesc='" + albumDesc + '\'' +
                ", totalNum=" + totalNum +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", cover=" + cover +
                ", photos=" + photos +
                ", permission=" + Arrays.toString(permission) +
                ", isEnd=" + isEnd +
                '}';
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        // isEnd goes after the full parent sequence, matching the constructor, where super(parcel)
        // consumes the parent's fields before readInt picks up isEnd.
        super.writeToParcel(parcel, i);
        parcel.writeInt(isEnd);
    }

    public StaggeredGridInfo(Parcel parcel){
        super(parcel);
        isEnd = parcel.readInt();
    }
}
