/*
 * Describes one live-stream entry in a feed list. Gson fills it from JSON, and it is Parcelable so
 * it can be passed between Android components. Equality and hashing use only id, type, uid, sid,
 * biz and pid, so two entries that differ only in display data compare equal. writeToParcel and
 * the Parcel constructor must list the same fields in the same order; streamInfo, titleNearTag and
 * coverNearTag are not parceled. ThreeLiveInfo builds its own equality on top of this class.
 */
package com.garvato.core.social.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播列表的item信息
 */
public class LiveItemInfo implements Parcelable {
    public int id;
    public int pos;
    public int sort;
    public  long  uid;
    public long   sid;
    public  long ssid;


    public String biz;
    public int type;
    public String name;
    public String desc;
    public  long startTime;
    public  long liveTime;
    public String avatar;
    public String thumb;
    public String img;
    public String snapshot;
    public String url;
    public  long  users;

    public int tagStyle;
    public long tpl;
    public long yyNum;
    public String thumb2;
    public String pid;
    public long ru;
    public int linkMic;
    public int arGame;

    public String bgcolor;
    public long distance;
    public String site;
    public  int verify;
    public int totalUser;
    public int totalLike;
    public int quality;
    public int deviceType;
    public int groupId;
    public String tag;

    public String token;

    @SerializedName("action")
    public String action; //直播间跳转url

    @SerializedName("position")
    public int position;

    /**
     * Declared as Object, so Gson keeps whatever JSON appears here in its generic form instead of
     * a typed model.
     */
    @SerializedName("streamInfo")
    public Object streamInfo; //直播流信息

    /**
     * Not written to a Parcel, so it is null after a parcel round trip.
     */
    @SerializedName("titleNearTag")
    public TitleNearTag titleNearTag; //标题的标签

    @SerializedName("anchorPoolType")
    public int anchorPoolType;


    /**
     * Also left out of the Parcel, like titleNearTag.
     */
    @SerializedName("coverNearTag")
    public CoverNearTag coverNearTag; //封面的标签

    /**
     * getClass is used rather than instanceof, so a subclass instance never equals a plain
     * LiveItemInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LiveItemInfo.class != o.getClass()) return false;

        final LiveItemInfo liveItemInfo = (LiveItemInfo) o;

        // Each mismatch returns at once; fields such as name, users or position never affect
        // equality.
        if (this.id != liveItemInfo.id) return false;
        if (this.type != liveItemInfo.type) return false;
        if (this.uid != liveItemInfo.uid) return false;
        if (this.sid != liveItemInfo.sid) return false;
        // Two null biz values count as equal, while null against non-null does not; pid follows
        // the same rule.
        if (biz != null ? !biz.equals(liveItemInfo.biz) : liveItemInfo.biz != null) return false;
        return pid != null ? pid.equals(liveItemInfo.pid) : liveItemInfo.pid == null;
    }

    @Override
    public int hashCode() {
        // 31-based rolling hash over biz, id, type, uid, sid and pid, the fields equals compares.
        // A null string contributes 0.
        int result = biz != null ? biz.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + type;
        // Folds the long into an int by XORing its high and low halves. For example, uid = 2^32 +
        // 5 gives 5 ^ 1 = 4.
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + (int) (sid ^ (sid >>> 32));
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        return result;
    }

    /**
     * Prints a subset of the fields; the two tag objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "LiveItemInfo{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", type=" + type +
                ", biz='" + biz + '\'' +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", site='" + site + '\'' +
                ", titleNearTag='" + titleNearTag + '\'' +
                ", coverNearTag='" + coverNearTag + '\'' +
                ", action='" + action + '\'' +
                ", position='" + position + '\'' +
                ", anchorPoolType='" + anchorPoolType + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor, so a new field must be added at
     * the same position in both. writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pos);
        dest.writeInt(this.sort);
        dest.writeString(this.biz);
        dest.writeInt(this.type);
        dest.writeLong(this.uid);
        dest.writeLong(this.sid);
        dest.writeLong(ssid);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeLong(this.startTime);
        dest.writeLong(this.liveTime);
        dest.writeString(this.avatar);
        dest.writeString(this.thumb);
        dest.writeString(this.img);
        dest.writeString(this.snapshot);
        dest.writeString(this.url);
        dest.writeLong(this.users);
        dest.writeInt(this.tagStyle);
        dest.writeLong(this.tpl);
        dest.writeLong(this.yyNum);
        dest.writeString(this.thumb2);
        dest.writeString(this.pid);
        dest.writeLong(this.ru);
        dest.writeInt(this.linkMic);
        dest.writeInt(this.arGame);
        dest.writeString(this.bgcolor);
        dest.writeLong(this.distance);
        dest.writeString(this.site);
        dest.writeInt(this.verify);
        dest.writeInt(this.totalUser);
        dest.writeInt(this.totalLike);
        dest.writeInt(this.quality);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.groupId);
        dest.writeString(this.tag);
        dest.writeString(this.token);
        dest.writeString(this.action);
        dest.writeInt(this.position);
        dest.writeInt(this.anchorPoolType);
    }

    /**
     * Gson and plain callers need this no-argument constructor, because the Parcel constructor is
     * the only other one.
     */
    public LiveItemInfo() {
    }

    /**
     * Reads back exactly the sequence writeToParcel wrote; reading any field out of order would
     * shift every value after it.
     */
    public LiveItemInfo(Parcel in) {
        this.id = in.readInt();
        this.pos = in.readInt();
        this.sort = in.readInt();
        this.biz = in.readString();
        this.type = in.readInt();
        this.uid = in.readLong();
        this.sid = in.readLong();
        this.ssid = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.startTime = in.readLong();
        this.liveTime = in.readLong();
        this.avatar = in.readString();
        this.thumb = in.readString();
        this.img = in.readString();
        this.snapshot = in.readString();
        this.url = in.readString();
        this.users = in.readLong();
        this.tagStyle = in.readInt();
        this.tpl = in.readLong();
        this.yyNum = in.readLong();
        this.thumb2 = in.readString();
        this.pid = in.readString();
        this.ru = in.readLong();
        this.linkMic = in.readInt();
        this.arGame = in.readInt();
        this.bgcolor = in.readString();
        this.distance = in.readLong();
        this.site = in.readString();
        this.verify = in.readInt();
        this.totalUser = in.readInt();
        this.totalLike = in.readInt();
        this.quality = in.readInt();
        this.deviceType = in.readInt();
        this.groupId = in.readInt();
        this.tag = in.readString();
        this.token = in.readString();
        this.action = in.readString();
        this.position = in.readInt();
        this.anchorPoolType = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances. newArray supplies typed arrays for
     * parceled lists.
     */
    public static final Parcelable.Creator<LiveItemInfo> CREATOR = new Parcelable.Creator<LiveItemInfo>() {
        @Override
        public LiveItemInfo createFromParcel(Parcel source) {
            return new LiveItemInfo(source);
        }

        @Override
        public LiveItemInfo[] newArray(int size) {
            return new LiveItemInfo[size];
        }
    };
}
