/*
 * Parcelable holder for two strings, level and sec. Instances are built only from a Parcel, and
 * writeToParcel writes them back in the same order.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class EmotionSendFrequency implements Parcelable {
    /**
     * Lets Android recreate instances from a Parcel through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<EmotionSendFrequency> CREATOR = new Parcelable.Creator<EmotionSendFrequency>() {
        @Override
        public EmotionSendFrequency createFromParcel(Parcel parcel) {
            return new EmotionSendFrequency(parcel);
        }

        @Override
        public EmotionSendFrequency[] newArray(int i) {
            return new EmotionSendFrequency[i];
        }
    };
    public String level;
    public String sec;

    /**
     * The read order must match writeToParcel: level first, then sec. Swapping either side would
     * swap the two values.
     */
    public EmotionSendFrequency(Parcel parcel) {
        this.level = parcel.readString();
        this.sec = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLevel() {
        return this.level;
    }

    public String getSec() {
        return this.sec;
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public void setSec(String str) {
        this.sec = str;
    }

    @Override
    public String toString() {
        return "EmotionSendFrequency{level='" + this.level + "', sec='" + this.sec + "'}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written in the order the Parcel constructor reads them.
        parcel.writeString(this.level);
        parcel.writeString(this.sec);
    }

}
