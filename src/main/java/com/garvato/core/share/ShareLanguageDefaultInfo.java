/*
 * Parcelable holder for a set of default share texts: five integer codes and five strings. The
 * Parcel constructor and writeToParcel must keep the same field order, so a new field has to be
 * added at the same place in both.
 */
package com.garvato.core.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.DontProguardClass;

/**
 * @description: 系统提供的默认分享文字
 */
@DontProguardClass
public class ShareLanguageDefaultInfo implements Parcelable {
    public int code;
    public int id;
    public int contentType;
    public int contentTypeSub;
    public int shareType;
    public String shareTitle;
    public String shareSummary;
    public String weiboTitle;
    public String pTextTitle;
    public String pTextSummary;

    /**
     * Reads the five ints and then the five strings in exactly the order writeToParcel writes
     * them. Moving one read shifts every later value into the wrong field.
     */
    public ShareLanguageDefaultInfo(Parcel in) {
        code = in.readInt();
        id = in.readInt();
        contentType = in.readInt();
        contentTypeSub = in.readInt();
        shareType = in.readInt();
        shareTitle = in.readString();
        shareSummary = in.readString();
        weiboTitle = in.readString();
        pTextTitle = in.readString();
        pTextSummary = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances from a Parcel and
     * to size arrays of them.
     */
    public static final Parcelable.Creator<ShareLanguageDefaultInfo> CREATOR = new Parcelable.Creator<ShareLanguageDefaultInfo>() {
        @Override
        public ShareLanguageDefaultInfo createFromParcel(Parcel in) {
            return new ShareLanguageDefaultInfo(in);
        }

        @Override
        public ShareLanguageDefaultInfo[] newArray(int size) {
            return new ShareLanguageDefaultInfo[size];
        }
    };

    @Override
    public String toString() {
        // The int fields and shareTitle are wrapped in quotes but the last four strings are not. A
        // null string prints as "null".
        return "ShareLanguageDefaultInfo {" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentTypeSub='" + contentTypeSub + '\'' +
                ", shareType='" + shareType + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary=" + shareSummary +
                ", weiboTitle=" + weiboTitle +
                ", pTextTitle=" + pTextTitle +
                ", pTextSummary=" + pTextSummary +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, since none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(id);
        dest.writeInt(contentType);
        dest.writeInt(contentTypeSub);
        dest.writeInt(shareType);
        dest.writeString(shareTitle);
        dest.writeString(shareSummary);
        dest.writeString(weiboTitle);
        dest.writeString(pTextTitle);
        dest.writeString(pTextSummary);
    }
}
