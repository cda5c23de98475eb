/*
 * Holds one dropdown configuration record made of strings, ints and three long time values. It can
 * be read from JSON through Gson and passed between Android components as a Parcelable. Gson maps
 * JSON keys through the SerializedName annotations, and the companion TypeAdapter handles the same
 * keys by hand. The Parcel constructor rebuilds an instance from what writeToParcel wrote; a
 * parcel carries no field names, so both sequences must keep the same order and types, and a new
 * field has to go into the same position in both.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DropdownConfigInfo implements Parcelable {

    @SerializedName("canPull")
    public int canPull;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("handleGif")
    public String handleGif;
    @SerializedName("handleImg")
    public String handleImg;
    @SerializedName("bgImg")
    public String bgImg;
    @SerializedName("hasIcon")
    public int hasIcon;
    @SerializedName("url")
    public String url;
    /**
     * Has no SerializedName annotation, so reflective Gson maps it by its field name; it stays
     * TYPE_NORMAL until JSON or a parcel sets it.
     */
    public int type = TYPE_NORMAL;
    @SerializedName("typeId")
    public int typeId;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("title")
    public String title;
    @SerializedName("action")
    public String action;
    @SerializedName("actionType")
    public String actionType;
    @SerializedName("image")
    public String image;
    @SerializedName("imageType")
    public int imageType;
    @SerializedName("garvaTo")
    public String garvaTo;
    @SerializedName("bgColor")
    public String bgColor;
    @SerializedName("sort")
    public int sort;
    @SerializedName("autoPull")
    public int autoPull;

    /**
     * Named values for the type field; only TYPE_NORMAL is used as a default in this class.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_STIMULATE_ACTIVITY = 3;
    public static final int TYPE_DIVERSION = 4;

    /**
     * Starts as false and is read and written as a JSON boolean by the companion adapter.
     */
    public boolean needClear = false;

    /**
     * Leaves every field at its default so a JSON reader can fill fields one at a time.
     */
    public DropdownConfigInfo() {
    }

    @Override
    public String toString() {
        // Builds one line of debug text from most fields; unset strings print as null.
        return "DropdownConfigInfo{" +
                "canPull=" + canPull +
                ", id='" + id + ", name='" + name + '\'' +
                ", handleGif='" + handleGif + '\'' +
                ", handleImg='" + handleImg + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", hasIcon=" + hasIcon +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", typeId=" + typeId +
                ", createTime=" + createTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", action=" + title + "\'" +
                ", action=" + action + "\'" +
                ", actionType=" + actionType + "\'" +
                ", image=" + image + "\'" +
                ", imageType=" + imageType +
                ", garvaTo=" + garvaTo +
                "\'" +
                ", bgColor=" + bgColor +
                "\'" +
                ", sort=" + sort +
                "\uff0cautoPull=" + autoPull +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints are written with writeInt, longs with writeLong and strings with writeString;
        // writeString also records null, so a null string reads back as null.
        dest.writeInt(this.canPull);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.handleGif);
        dest.writeString(this.handleImg);
        dest.writeString(this.bgImg);
        dest.writeInt(this.hasIcon);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeInt(this.typeId);
        dest.writeLong(this.createTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.title);
        dest.writeString(this.action);
        dest.writeString(this.actionType);
        dest.writeString(this.image);
        dest.writeInt(this.imageType);
        dest.writeString(this.garvaTo);
        dest.writeString(this.bgColor);
        dest.writeInt(this.sort);
        dest.writeInt(this.autoPull);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Swapping two reads of the same type,
     * such as createTime and startTime, would quietly swap those two values. A read of the wrong
     * type would shift every field read after it.
     */
    public DropdownConfigInfo(Parcel in) {
        this.canPull = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.handleGif = in.readString();
        this.handleImg = in.readString();
        this.bgImg = in.readString();
        this.hasIcon = in.readInt();
        this.url = in.readString();
        this.type = in.readInt();
        this.typeId = in.readInt();
        this.createTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.title = in.readString();
        this.action = in.readString();
        this.actionType = in.readString();
        this.image = in.readString();
        this.imageType = in.readInt();
        this.garvaTo = in.readString();
        this.bgColor = in.readString();
        this.sort = in.readInt();
        this.autoPull = in.readInt();
    }

    /**
     * Android finds this creator by the name CREATOR when it unparcels an instance; the creator
     * passes the parcel to the Parcel constructor.
     */
    public static final Creator<DropdownConfigInfo> CREATOR = new Creator<DropdownConfigInfo>() {
        @Override
        public DropdownConfigInfo createFromParcel(Parcel source) {
            return new DropdownConfigInfo(source);
        }

        @Override
        public DropdownConfigInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size for the framework to fill.
            return new DropdownConfigInfo[size];
        }
    };
}
