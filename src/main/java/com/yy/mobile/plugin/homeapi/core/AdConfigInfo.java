/*
 * Carries ad report settings between components as a Parcelable: a report time window, current
 * time, title, description, position and platform ids, report url, unique id and a report flag.
 * The Parcel constructor reads the fields in the same order writeToParcel writes them, so adding
 * or reordering a field means changing both together. The only constructor takes a Parcel, so
 * instances come from CREATOR or from that constructor.
 */
package com.yy.mobile.plugin.homeapi.core;

import android.os.Parcel;
import android.os.Parcelable;

public class AdConfigInfo implements Parcelable {

    /**举报开始时间*/
    public long reportStartTime;
    /**举报结束时间*/
    public long reportEndTime;
    /**当前时间*/
    public long currentTime;
    /**广告标题*/
    public String adTitle;
    /**广告描述*/
    public String adDesc;
    /**广告Id*/
    public int positionId;
    /**平台定义的广告Id*/
    public int platformId;
    /**举报url*/
    public String reportUrl;
    /**广告唯一标识*/
    public String uniqueId;
    /**
     * Stored in the parcel as one byte: 1 for true, 0 for false.
     */
    public boolean isReport;

    /**
     * The read order must match writeToParcel exactly: three longs, two strings, two ints, two
     * strings, then one byte.
     */
    public AdConfigInfo(Parcel in) {
        reportStartTime = in.readLong();
        reportEndTime = in.readLong();
        currentTime = in.readLong();
        adTitle = in.readString();
        adDesc = in.readString();
        positionId = in.readInt();
        platformId = in.readInt();
        reportUrl = in.readString();
        uniqueId = in.readString();
        isReport = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reportStartTime);
        dest.writeLong(reportEndTime);
        dest.writeLong(currentTime);
        dest.writeString(adTitle);
        dest.writeString(adDesc);
        dest.writeInt(positionId);
        dest.writeInt(platformId);
        dest.writeString(reportUrl);
        dest.writeString(uniqueId);
        dest.writeByte((byte) (isReport ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor when they are unparcelled.
     */
    public static final Creator<AdConfigInfo> CREATOR = new Creator<AdConfigInfo>() {
        @Override
        public AdConfigInfo createFromParcel(Parcel in) {
            return new AdConfigInfo(in);
        }

        @Override
        public AdConfigInfo[] newArray(int size) {
            return new AdConfigInfo[size];
        }
    };
}
