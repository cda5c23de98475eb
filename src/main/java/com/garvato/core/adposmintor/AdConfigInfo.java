/*
 * Carries one ad position's report settings between Android components as a Parcelable:
 * writeToParcel flattens the fields and CREATOR rebuilds an instance through the Parcel
 * constructor, which must read them back in the same order.
 */
package com.garvato.core.adposmintor;

import android.os.Parcel;
import android.os.Parcelable;

public class AdConfigInfo implements Parcelable {
    public long currentTime;
    public boolean isReport;
    public int platformId;
    public int positionId;
    public long reportEndTime;
    public long reportStartTime;
    public String adTitle;
    public String adDesc;
    public String reportUrl;
    public String uniqueId;

    /**
     * Reads three longs, two strings, two ints, two strings and a byte, mirroring writeToParcel;
     * swapping any read here or any write there shifts every later field.
     */
    public AdConfigInfo(Parcel parcel)
    {
        reportStartTime = parcel.readLong();
        reportEndTime =parcel.readLong();
        currentTime =parcel.readLong();
        adTitle = parcel.readString();
        adDesc  = parcel.readString();
        positionId = parcel.readInt();
        platformId = parcel.readInt();
        reportUrl =  parcel.readString();
        uniqueId =parcel.readString();
        // The flag travels as a byte, so any nonzero value reads back as true.
        isReport = parcel.readByte()!=0;

    }

    @Override
    public int describeContents()
    {
        // Zero means no special contents such as file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
     parcel.writeLong(reportStartTime);
     parcel.writeLong(reportEndTime);
     parcel.writeLong(currentTime);
     parcel.writeString(adTitle);
     parcel.writeString(adDesc);
     parcel.writeInt(positionId);
     parcel.writeInt(platformId);
     parcel.writeString(reportUrl);
     parcel.writeString(uniqueId);
     parcel.writeByte((byte)(isReport?1:0));
    }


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
