/*
 * Holds one album's metadata with its cover and a list of PhotoInfo entries. Gson fills it from
 * JSON by field name, and it moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor walk the same field sequence, so a field added to one must go at the same
 * position in the other. StaggeredGridInfo appends its own field after this sequence, so new
 * fields here also move where its data sits.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;
import java.util.Arrays;

@DontProguardClass
public class AlbumInfo implements Parcelable{
    public long albumId;
    public String albumName;
    public String albumDesc;
    public int totalNum;
    @SerializedName("updateTime") public String lastUpdateTime;
    public PhotoInfo cover;
    /**
     * Starts non-null because the Parcel constructor fills this same list in place through
     * readTypedList.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * sysAlbum=1表示系统相册
     */
    public int sysAlbum = GalleryConst.ALBUM_TYPE_SYSTEM;

    /**
     * 相册权限
     */
    @SerializedName("auths") public int[] permission;
    /**
     * 是否是合成相册
     */
    public String isComposed;

    public AlbumInfo() {
    }

    @Override public String toString() {
        return "AlbumInfo{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", albumDesc='" + albumDesc + '\'' +
                ", totalNum=" + totalNum +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", cover=" + cover +
                ", photos=" + photos +
                ", permission=" + Arrays.toString(permission) +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(albumId);
        parcel.writeString(albumName);
        parcel.writeString(albumDesc);
        parcel.writeInt(totalNum);
        parcel.writeString(lastUpdateTime);
        parcel.writeTypedList(photos);
        // The explicit count precedes the array, which writeIntArray prefixes with its own length
        // as well; a null array is written with -1 in both places.
        parcel.writeInt(permission == null ? -1 : permission.length);
        parcel.writeIntArray(permission);
        parcel.writeString(isComposed);
        parcel.writeParcelable(cover, i);
        parcel.writeInt(sysAlbum);
    }

    public AlbumInfo(Parcel parcel){
        albumId = parcel.readLong();
        albumName = parcel.readString();
        albumDesc = parcel.readString();
        totalNum = parcel.readInt();
        lastUpdateTime = parcel.readString();
        parcel.readTypedList(photos, PhotoInfo.CREATOR);//这个集合在使用parcel.writeTypedList(photos)时则使用
        // Discards the explicit count written ahead of the array; createIntArray then reads its
        // own length prefix and returns null for -1.
        parcel.readInt();
        permission = parcel.createIntArray();
        isComposed = parcel.readString();
        // The PhotoInfo class loader lets the platform resolve the class name that writeParcelable
        // stored, and a null cover reads back as null.
        cover = parcel.readParcelable(PhotoInfo.class.getClassLoader());
        sysAlbum = parcel.readInt();
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>(){
        @Override
        public AlbumInfo createFromParcel(Parcel source) {
            return new AlbumInfo(source);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };


}
