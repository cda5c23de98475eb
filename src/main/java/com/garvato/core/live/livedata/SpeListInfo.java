/*
 * Carries one page of SpeItemInfo entries with an isLastPage flag and passes both through an
 * Android Parcel.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvato.core.live.livecore.SpeItemInfo;

import java.util.ArrayList;

public class SpeListInfo implements Parcelable {
    public static final Creator<SpeListInfo> CREATOR = new Creator<SpeListInfo>() {

        @Override
        public SpeListInfo createFromParcel(Parcel in) {
            return new SpeListInfo(in);
        }

        @Override
        public SpeListInfo[] newArray(int size) {
            return new SpeListInfo[size];
        }
    };
    public int isLastPage;
    /**
     * Starts as an empty list rather than null, which the Parcel constructor relies on when it
     * fills the list in place.
     */
    public ArrayList<SpeItemInfo> data = new ArrayList<SpeItemInfo>();

    public SpeListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isLastPage);
        // written as a typed list to match readTypedList in the Parcel constructor
        dest.writeTypedList(this.data);
    }

    public SpeListInfo(Parcel in) {
        // Reads in the order writeToParcel writes, the int first and then the list, which
        // readTypedList fills into the already initialised data list.
        this.isLastPage = in.readInt();
        in.readTypedList(data, SpeItemInfo.CREATOR);
    }
}
