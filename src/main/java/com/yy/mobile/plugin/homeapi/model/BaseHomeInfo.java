/*
 * Holds the common fields of a home-page entry as Gson-mapped, parcelable data. The type field
 * drives the helpers: isLive, isTinyVideo and getMultiLineViewType classify by it. equals and
 * hashCode compare id, uid, type, scale and pid, so equal entries hash alike. writeToParcel and
 * the Parcel constructor carry nine fields in one matching order.
 */
package com.yy.mobile.plugin.homeapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class BaseHomeInfo implements Parcelable {

    public BaseHomeInfo() {
    }

    /**
     * 频道id
     */
    @SerializedName("id")
    public int id;
    /**
     * 主播实际uid
     */
    @SerializedName("uid")
    public long uid;
    /**
     * 主播频道号,sid + ssid 组成用户频道
     */
    @SerializedName("sid")
    public long sid;
    @SerializedName("ssid")
    public long ssid;
    /**
     * 主业务id
     */
    @SerializedName("biz")
    public String biz = "";
    /**
     * 子业务id
     */
    @SerializedName("tpl")
    public long tpl;
    @SerializedName("pid")
    public String pid;
    @SerializedName("type")
    public int type;
    /**
     * 频道url
     */
    @SerializedName("url")
    public String url;
    /**
     * frmRecom 是否是推荐的主播
     */
    @SerializedName("frmRecom")
    public int frmRecom;
    @SerializedName("scale")
    public int scale;
    /**
     * 多行多列显示的类型，为 0 时取 type
     */
    public int multiLineViewType = 0;

    public boolean isLive() {
        return type == 4 || type == 1;
    }

    public boolean isTinyVideo() {
        return type == 6;
    }

    public int getMultiLineViewType() {
        // Zero acts as unset, so the override applies only when it is non-zero. For example, type
        // 4 with multiLineViewType 0 returns 4, and with 7 returns 7.
        if (multiLineViewType == 0) {
            return type;
        } else {
            return multiLineViewType;
        }
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps different subclasses unequal even when their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseHomeInfo baseHomeInfo = (BaseHomeInfo) o;

        if (id != baseHomeInfo.id) return false;
        if (uid != baseHomeInfo.uid) return false;
        if (type != baseHomeInfo.type) return false;
        if (scale != baseHomeInfo.scale) return false;
        // The pid comparison is null-safe: two null pids are equal, while a null and a non-null
        // pid are not.
        return pid != null ? pid.equals(baseHomeInfo.pid) : baseHomeInfo.pid == null;

    }

    /**
     * Combines id, uid, scale, pid and type with the usual 31 multiplier.
     */
    @Override public int hashCode() {
        // Worked case: id=1, uid=0, scale=0, pid=null, type=4 gives 1, 31, 961, 29791, then
        // 31*29791+4=923525.
        int result = id;
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + scale;
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format and must match the reads in the Parcel constructor field for
     * field.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.uid);
        dest.writeLong(this.sid);
        dest.writeLong(this.ssid);
        dest.writeString(this.biz);
        dest.writeLong(this.tpl);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.scale);
    }

    public BaseHomeInfo(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readLong();
        this.sid = in.readLong();
        this.ssid = in.readLong();
        // A null biz read here replaces the empty-string default set on the field.
        this.biz = in.readString();
        this.tpl = in.readLong();
        this.type = in.readInt();
        this.url = in.readString();
        this.scale = in.readInt();
    }

    @Override public String toString() {
        return "BaseHomeInfo{" +
                "id=" + id +
                ", uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", biz='" + biz + '\'' +
                ", tpl=" + tpl +
                ", pid='" + pid + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", scale=" + scale +
                '}';
    }
}
