/*
 * Carries one program-preview entry, with its ids, texts, image and video links, counters and
 * timing, across Android Parcels. The Parcel constructor and writeToParcel must handle the same 21
 * fields in the same order and with the same types, because a Parcel is read back by position, not
 * by name. CREATOR is what Android and ProgramPreListInfo use to rebuild single items and arrays.
 */
package com.yy.mobile.livebizwrapper.officialchannel;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramPreItemInfo implements Parcelable {

    public String url;
    public long sid;
    public String video;

    public int fans;
    public String title;
    public String cycleTips;
    public String desc;

    public int previewType;
    public int eventId;
    public String name;
    public String biz;

    public int type;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always starts at false here.
     */
    public boolean isFollow = false;
    public int id;
    public long uid;

    public int verify;
    public int isAnchor;
    public String thumb;
    public String avatar;
    public String pic;
    public long timeLeft;
    public long timeStart;

    /**
     * Also left out of the Parcel, so rebuilt copies get 0.
     */
    public int viewType = 0;


    /**
     * Reads in exactly the order writeToParcel writes. Inserting or reordering one read shifts
     * every later field and mixes up ints, longs and strings, for example reading uid's long bytes
     * as a string.
     */
    public ProgramPreItemInfo(Parcel parcel) {
        this.id = parcel.readInt();
        this.biz = parcel.readString();
        this.uid = parcel.readLong();
        this.sid = parcel.readLong();
        this.name = parcel.readString();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.isAnchor = parcel.readInt();
        this.verify = parcel.readInt();
        this.avatar = parcel.readString();
        this.thumb = parcel.readString();
        this.pic = parcel.readString();
        this.type = parcel.readInt();
        this.previewType = parcel.readInt();
        this.video = parcel.readString();
        this.timeLeft = parcel.readLong();
        this.timeStart = parcel.readLong();
        this.fans = parcel.readInt();
        this.eventId = parcel.readInt();
        this.url = parcel.readString();
        this.cycleTips = parcel.readString();
    }

    /**
     * Returning 0 means no special objects such as file descriptors are flattened into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Any new field must be written here and read in the constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.biz);
        dest.writeLong(this.uid);
        dest.writeLong(this.sid);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.isAnchor);
        dest.writeInt(this.verify);
        dest.writeString(this.avatar);
        dest.writeString(this.thumb);
        dest.writeString(this.pic);
        dest.writeInt(this.type);
        dest.writeInt(this.previewType);
        dest.writeString(this.video);
        dest.writeLong(this.timeLeft);
        dest.writeLong(this.timeStart);
        dest.writeInt(this.fans);
        dest.writeInt(this.eventId);
        dest.writeString(this.url);
        dest.writeString(this.cycleTips);
    }

    /**
     * Android looks up this public static field by the name CREATOR; ProgramPreListInfo also
     * passes it to readTypedList.
     */
    public static final Parcelable.Creator<ProgramPreItemInfo> CREATOR = new Parcelable.Creator<ProgramPreItemInfo>() {
        @Override
        public ProgramPreItemInfo createFromParcel(Parcel source) {
            return new ProgramPreItemInfo(source);
        }

        @Override
        public ProgramPreItemInfo[] newArray(int size) {
            return new ProgramPreItemInfo[size];
        }
    };
}
