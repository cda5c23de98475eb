/*
 * Carries one live-stream entry as a parcelable record whose identity is the sid, ssid and liveId
 * triple. equals and hashCode both use only that triple. writeToParcel and the Parcel constructor
 * move all sixteen fields in one fixed order, and LiveItemInfo appends its own fields after these.
 */
package com.yy.mobile.plugin.homeapi.gson;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseLiveItemInfo implements Parcelable {
    public int topic;
    public long sid;
    public long ssid;
    public String thumb;
    public long liveId;
    public String liveName;
    public long liveTime;
    public long start;
    public int users;
    /** 1：视频 */
    public int liveType;
    public int moduleId;
    /** real position */
    public int position;
    public String liveDesc;
    public String stageName;
    public int tagId;
    public String tagContent;

    public BaseLiveItemInfo() {
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps two different subclasses unequal, even when their ids
        // match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseLiveItemInfo that = (BaseLiveItemInfo) o;

        if (sid != that.sid) return false;
        if (ssid != that.ssid) return false;
        return liveId == that.liveId;

    }

    @Override public int hashCode() {
        // Folds each long into an int by XORing its high and low halves. For example, sid=1,
        // ssid=2, liveId=3 gives 1, then 31*1+2=33, then 31*33+3=1026.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        result = 31 * result + (int) (liveId ^ (liveId >>> 32));
        return result;
    }

    /**
     * This field order is the wire format: the Parcel constructor must read the same types in the
     * same order, or every later field shifts.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topic);
        dest.writeLong(this.sid);
        dest.writeLong(this.ssid);
        dest.writeString(this.thumb);
        dest.writeLong(this.liveId);
        dest.writeString(this.liveName);
        dest.writeLong(this.liveTime);
        dest.writeLong(this.start);
        dest.writeInt(this.users);
        dest.writeInt(this.liveType);
        dest.writeInt(this.moduleId);
        dest.writeInt(this.position);
        dest.writeString(this.liveDesc);
        dest.writeString(this.stageName);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagContent);
    }

    public BaseLiveItemInfo(Parcel in) {
        this.topic = in.readInt();
        this.sid = in.readLong();
        this.ssid = in.readLong();
        this.thumb = in.readString();
        this.liveId = in.readLong();
        this.liveName = in.readString();
        this.liveTime = in.readLong();
        this.start = in.readLong();
        this.users = in.readInt();
        this.liveType = in.readInt();
        this.moduleId = in.readInt();
        this.position = in.readInt();
        this.liveDesc = in.readString();
        this.stageName = in.readString();
        this.tagId = in.readInt();
        this.tagContent = in.readString();
    }
}
