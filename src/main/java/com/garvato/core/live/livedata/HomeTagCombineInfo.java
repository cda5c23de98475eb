/*
 * Holds a flat record of longs, an int, nullable Longs and strings, which can be read from JSON
 * through Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor use one fixed field order, and the two must stay identical for values to come back
 * in the right fields.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeTagCombineInfo implements Parcelable {

    @SerializedName("uid")
    public long uid;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("users")
    public long users;

    @SerializedName("desc")
    public String desc;

    @SerializedName("linkMic")
    public int linkMic;

    /**
     * Boxed so that an absent value (null) can be told apart from 0, both in JSON and in the
     * parcel.
     */
    @SerializedName("sid")
    public Long sid;

    @SerializedName("ssid")
    public Long ssid;

    @SerializedName("tpl")
    public Long tpl;

    @SerializedName("name")
    public String name;

    @SerializedName("img")
    public String img;

    public HomeTagCombineInfo() {
    }

    @Override
    public String toString() {
        // Debug text from the fields; null strings and Longs print as null.
        return "HomeTagCombineInfo{" +
                "uid=" + uid +
                ", thumb='" + thumb + '\'' +
                ", users=" + users +
                ", desc='" + desc + '\'' +
                ", linkMic=" + linkMic +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", tpl=" + tpl +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed Longs go through writeValue, which writes a type tag first and can therefore
        // carry null, which writeLong cannot.
        dest.writeLong(this.uid);
        dest.writeString(this.thumb);
        dest.writeLong(this.users);
        dest.writeString(this.desc);
        dest.writeInt(this.linkMic);
        dest.writeValue(this.sid);
        dest.writeValue(this.ssid);
        dest.writeValue(this.tpl);
        dest.writeString(this.name);
        dest.writeString(this.img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HomeTagCombineInfo(Parcel in) {
        this.uid = in.readLong();
        this.thumb = in.readString();
        this.users = in.readLong();
        this.desc = in.readString();
        this.linkMic = in.readInt();
        // readValue reads that tag back and returns null or a Long; the class loader is consulted
        // only for types that Parcel does not handle itself.
        this.sid = (Long) in.readValue(Long.class.getClassLoader());
        this.ssid = (Long) in.readValue(Long.class.getClassLoader());
        this.tpl = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.img = in.readString();
    }

    /**
     * Android finds this creator by the name CREATOR when it unparcels an instance; the creator
     * passes the parcel to the Parcel constructor.
     */
    public static final Creator<HomeTagCombineInfo> CREATOR = new Creator<HomeTagCombineInfo>() {
        @Override
        public HomeTagCombineInfo createFromParcel(Parcel source) {
            return new HomeTagCombineInfo(source);
        }

        @Override
        public HomeTagCombineInfo[] newArray(int size) {
            return new HomeTagCombineInfo[size];
        }
    };
}
