/*
 * Wraps a list of ProgramPreItemInfo so the whole list can travel in one Parcel, with each element
 * written and read through ProgramPreItemInfo's own parcel code.
 */
package com.yy.mobile.livebizwrapper.officialchannel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProgramPreListInfo implements Parcelable {

    public ArrayList<ProgramPreItemInfo> data;

    public ProgramPreListInfo(Parcel parcel) {
        // Starting from a fresh list gives readTypedList a target to fill, so data is never null
        // after unparceling.
        data = new ArrayList<>();
        parcel.readTypedList(data, ProgramPreItemInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the list; each element is flattened by ProgramPreItemInfo.writeToParcel.
        dest.writeTypedList(data);
    }

    public static final Parcelable.Creator<ProgramPreListInfo> CREATOR = new Parcelable.Creator<ProgramPreListInfo>() {
        @Override
        public ProgramPreListInfo createFromParcel(Parcel source) {
            return new ProgramPreListInfo(source);
        }

        @Override
        public ProgramPreListInfo[] newArray(int size) {
            return new ProgramPreListInfo[size];
        }
    };

}
