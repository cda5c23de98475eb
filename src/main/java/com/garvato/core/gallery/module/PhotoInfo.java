/*
 * Models one photo as delivered in JSON, including author, album, share, praise and comment data.
 * It is the element type for AlbumInfo's photos and cover and for PersonPagePhotoInfo's photos.
 * Gson fills it through the SerializedName keys, while writeToParcel and the Parcel constructor
 * copy most fields in one fixed sequence that must stay in step. equals and hashCode treat two
 * instances as the same photo when their url and id agree, and the CommentInfo list rides inside
 * the same parcel.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;
import java.util.Arrays;

@DontProguardClass
public class PhotoInfo implements Parcelable,Cloneable{

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        PhotoInfo o = (PhotoInfo) obj;
        if (photoUrl != null && photoUrl.equals(o.photoUrl) && this.photoId == o.photoId)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        int result = photoUrl != null ? photoUrl.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        return result;
    }

    public long photoId;
    public String photoName;
    public int totalNum;//照片总数
    @SerializedName("albumId") public long photoAlumId;//专辑id
    @SerializedName("uid") public long photoAnchorId;
    @SerializedName("maxUrl") public String photoUrl;
    @SerializedName("minUrl") public String thumbsUrl;
    public String shareContent;
    public String shareTitle;
    public String creator;//图片的创建者
    public long createUid;//图片的创建者uid
    public long createTimeStamp;//图片的创建日期,时间戳
    public String category;//图片的类别
    public String coverName;//专辑名称
    public String coverUrl;//专辑封面的图片url
    public boolean addPhotoFlag; // 添加照片标志
    public boolean morePhotoFlag; // 加载更多照片标志
    public String createTime;//图片的创建日期

    public int  isAnchor;// 是否是主播
    @SerializedName("nick") public String photoAuthorName;//作者名字
    @SerializedName("imlogo") public String photoAuthorLogo;//作者logo
    public long praiseNum;
    public long commentNum;
    /**
     * 是否是合成相册
     */
    public String isComposed;

    /**
     * 是否选中
     */
    public boolean selected;

    //图片宽高
    public int width;
    public int height;

    public int index;

    /**
     * Starts true. The Parcel constructor also runs field initializers, and this field is not
     * written, so a copy read from a parcel starts true as well.
     */
    public boolean isRemoveListEnd = true;

    /**
     * Non-null from the start so readTypedList can fill it in place.
     */
    public ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();

    /**
     * 权限
     */
    @SerializedName("auths")
    public int[] permission;
    /**
     * creator是否为主播
     */
    public int isCreatorAnchor;
    public int myPraiseNum;
    public int sysPhoto;

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "photoId=" + photoId +
                ", photoName='" + photoName + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", thumbsUrl='" + thumbsUrl + '\'' +
                ", selected=" + selected + "'" +
                ", permission=" + Arrays.toString(permission) +
                ", coverName='" + coverName + '\'' +
                ", coverUrl=" + coverUrl +
                ", isAnchor=" + isAnchor +
                ", photoAlumId=" + photoAlumId +
                ", category =" + category +
                '}';
    }

    public PhotoInfo() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * addPhotoFlag, morePhotoFlag, index, isRemoveListEnd and sysPhoto are not written, so after a
     * round trip they hold their initial values.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(photoId);
        parcel.writeString(photoName);
        parcel.writeLong(photoAnchorId);
        parcel.writeLong(photoAlumId);
        parcel.writeInt(totalNum);
        parcel.writeString(photoAuthorName);
        parcel.writeString(photoAuthorLogo);
        parcel.writeString(photoUrl);
        parcel.writeString(thumbsUrl);
        parcel.writeString(shareContent);
        parcel.writeString(shareTitle);

        parcel.writeInt(selected ? 1 : 0);
        // Same scheme as PhotoDetail: a count only when the array is non-empty, then writeIntArray
        // with its own length prefix; null and empty both go out as a lone 0.
        if (null != permission && permission.length > 0) {
            parcel.writeInt(permission.length);
            parcel.writeIntArray(permission);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(creator);
        parcel.writeLong(createUid);
        parcel.writeLong(praiseNum);
        parcel.writeLong(commentNum);
        parcel.writeInt(isCreatorAnchor);
        parcel.writeInt(myPraiseNum);
        parcel.writeTypedList(comments);
        parcel.writeString(createTime);
        parcel.writeString(isComposed);
        parcel.writeString(coverName);
        parcel.writeString(coverUrl);
        parcel.writeInt(isAnchor);
        parcel.writeLong(createTimeStamp);
        parcel.writeString(category);
    }

    public PhotoInfo(Parcel parcel){

        photoId = parcel.readLong();
        photoName = parcel.readString();
        photoAnchorId = parcel.readLong();
        photoAlumId = parcel.readLong();
        totalNum = parcel.readInt();
        photoAuthorName = parcel.readString();
        photoAuthorLogo =parcel.readString();
        photoUrl =parcel.readString();
        thumbsUrl = parcel.readString();
        shareContent =parcel.readString();
        shareTitle = parcel.readString();
        selected = parcel.readInt() == 1;
        int len = parcel.readInt();
        // Here a zero count leaves permission null, unlike in PhotoDetail, so readers of a
        // parceled copy must handle null rather than an empty array.
        if (len > 0) {
            permission = new int[len];
            parcel.readIntArray(permission);
        }
        width = parcel.readInt();
        height = parcel.readInt();
        creator = parcel.readString();
        createUid = parcel.readLong();
        praiseNum = parcel.readLong();
        commentNum = parcel.readLong();
        isCreatorAnchor = parcel.readInt();
        myPraiseNum = parcel.readInt();
        // Reads each comment with CommentInfo.CREATOR from the slot where writeTypedList put it,
        // between myPraiseNum and createTime.
        parcel.readTypedList(comments, CommentInfo.CREATOR);
        createTime = parcel.readString();
        isComposed = parcel.readString();
        coverName = parcel.readString();
        coverUrl =parcel.readString();
        isAnchor = parcel.readInt();
        createTimeStamp = parcel.readLong();
        category = parcel.readString();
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
