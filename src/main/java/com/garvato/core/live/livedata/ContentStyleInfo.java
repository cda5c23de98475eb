/*
 * ContentStyleInfo holds three style strings, a content background URL, a background colour and a
 * text colour, with JSON names set by SerializedName. It is Parcelable, and writeToParcel and the
 * Parcel constructor use the same field order.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContentStyleInfo implements Parcelable {

    @SerializedName("contentBgUrl")
    public String contentBgUrl;

    @SerializedName("bgColor")
    public String bgColor;

    @SerializedName("textColor")
    public String textColor;

    public ContentStyleInfo(String contentBgUrl, String bgColor, String textColor) {
        this.contentBgUrl = contentBgUrl;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three strings in this same order; reordering one side
        // alone swaps the values on the way back.
        dest.writeString(contentBgUrl);
        dest.writeString(bgColor);
        dest.writeString(textColor);
    }

    /**
     * Leaves all three fields null; ContentStyleInfo$TypeAdapter.read starts from this
     * constructor.
     */
    public ContentStyleInfo() {
    }

    public ContentStyleInfo(Parcel in) {
        contentBgUrl = in.readString();
        bgColor = in.readString();
        textColor = in.readString();
    }

    public static final Creator<ContentStyleInfo> CREATOR = new Creator<ContentStyleInfo>() {
        @Override
        public ContentStyleInfo createFromParcel(Parcel in) {
            return new ContentStyleInfo(in);
        }

        @Override
        public ContentStyleInfo[] newArray(int size) {
            return new ContentStyleInfo[size];
        }
    };
}
