/*
 * Shared fields and Parcel layout for one live-stream item. Subclasses write their own fields
 * after super.writeToParcel and read them after super(in). An item's identity is the triple sid,
 * ssid, liveId: equals and hashCode ignore every other field, so items with the same ids but
 * different names or viewer counts are equal. No CREATOR or describeContents is declared here, so
 * concrete subclasses supply them.
 */
package com.garvato.core.live.gson;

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
    //人气值
    public int users;
    //直播流类型，1：视频流 2音频流
    public int liveType;
    public int moduleId;
    public int position;
    public String liveDesc;
    public String stageName;
    //前端作用与moduleId类似
    public int tagId;
    //前端作用与moduleId类似
    public String tagContent;

    public BaseLiveItemInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing runtime classes means two different subclasses never compare equal, even with
        // identical ids.
        if (obj == null || getClass() != obj.getClass()) return false;

        BaseLiveItemInfo that = (BaseLiveItemInfo) obj;

        if (sid != that.sid) return false;
        if (ssid != that.ssid) return false;
        return liveId == that.liveId;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XOR-ing its high and low 32 bits before the cast. Example: sid 1,
        // ssid 0, liveId 0 gives 1*31*31 = 961.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        result = 31 * result + (int) (liveId ^ (liveId >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * Consumes exactly the 16 values that writeToParcel wrote, in the same order. That is how a
     * subclass's own reads after super(in) start at its own fields.
     */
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
