/*
 * Holds one photo's URLs, names, counters, ids and a callback address, and moves it across a
 * Parcel. It has no equals or hashCode, so comparisons use identity. The parcel order is its own:
 * love and comment are written last, after callback, not beside their declarations. writeToParcel
 * and the Parcel constructor must stay in step field for field.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class SharpPhotoInfo implements Parcelable {

    public int imgId;
    public String thumbnail;
    public String imgUrl;
    public String imgName;
    public boolean hasLoved;
    public String loveAction;

    /**
     * Kept apart from loveCount and commentCount below. All four are parcelled, each in its own
     * slot.
     */
    public int love;
    public int comment;

    //点赞个数
    public int loveCount;
    public int shareCount;
    public int clickCount;
    public int downloadCount;
    public int commentCount;
    public String createTime;

    public String girlName;
    public String shareContent;

    public String mid;
    //图片列表页 或者 大图所在页的ID
    public String id;
    public String anchorid;
    //分类ID
    public int typeid;
    //回调地址
    public String callback;

    public SharpPhotoInfo() {
    }

    @Override
    public String toString()
    {
        // Prints only a subset of the fields; thumbnail, names, most counters and share text are
        // left out.
        return "[ imgId = " + imgId + ", imgUrl = " + imgUrl + ", hasLoved = " +
                hasLoved + ", loveAction = " + loveAction + ", loveCount = " + loveCount
                + ", mid = " + mid + ", id = " + id + ", anchorId = " + anchorid + ", typeId = " + typeid
                + ", callback = " + callback + " ]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imgId);
        dest.writeString(this.thumbnail);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgName);
        // The boolean travels as an int, 1 or 0. The reader treats any value above 0 as true.
        dest.writeInt(this.hasLoved ? 1 : 0);
        dest.writeString(this.loveAction);
        dest.writeInt(this.loveCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.downloadCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.createTime);
        dest.writeString(this.girlName);
        dest.writeString(this.shareContent);
        dest.writeString(this.mid);
        dest.writeString(this.id);
        dest.writeString(this.anchorid);
        dest.writeInt(this.typeid);
        dest.writeString(this.callback);
        // These two are the final slots. Reading them anywhere but after callback would shift both
        // onto the wrong values.
        dest.writeInt(love);
        dest.writeInt(comment);
    }

    /**
     * Reads 21 values in the order writeToParcel wrote them, from imgId through comment.
     */
    public SharpPhotoInfo(Parcel in) {
        this.imgId = in.readInt();
        this.thumbnail = in.readString();
        this.imgUrl = in.readString();
        this.imgName = in.readString();
        this.hasLoved = in.readInt() > 0;
        this.loveAction = in.readString();
        this.loveCount = in.readInt();
        this.shareCount = in.readInt();
        this.clickCount = in.readInt();
        this.downloadCount = in.readInt();
        this.commentCount = in.readInt();
        this.createTime = in.readString();
        this.girlName = in.readString();
        this.shareContent = in.readString();
        this.mid = in.readString();
        this.id = in.readString();
        this.anchorid = in.readString();
        this.typeid = in.readInt();
        this.callback = in.readString();
        love = in.readInt();
        comment = in.readInt();
    }

    public static final Creator<SharpPhotoInfo> CREATOR = new Creator<SharpPhotoInfo>() {
        @Override
        public SharpPhotoInfo createFromParcel(Parcel source) {
            return new SharpPhotoInfo(source);
        }

        @Override
        public SharpPhotoInfo[] newArray(int size) {
            return new SharpPhotoInfo[size];
        }
    };
}
