/*
 * Parcelable holder for one person's share text and its context: codes, anchor uid, resource id,
 * title, thumbnail and share strings. Gson fills it from JSON, where the key anchorUid maps to
 * uid. The Parcel constructor and writeToParcel share one field order, which differs from the
 * declaration order.
 */
package com.garvato.core.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

/**
 * @description: 个人分享信息描述
 */
@DontProguardClass
public class ShareLanguagePersonalInfo implements Parcelable {
    public  int code;
    public  int id;
    /**
     * Gson reads and writes this field under the JSON name anchorUid. Java code and toString use
     * uid.
     */
    @SerializedName("anchorUid")
    public long uid;
    public String resid;
    public int contentType;
    public int contentTypeSub;
    public int shareType;
    public String title;
    public String thumb;
    public String shareTitle;
    public String shareSummary;
    public String weiboTitle;

    /**
     * Wire order is five ints, then uid as a long, then six strings from resid to weiboTitle. It
     * must match writeToParcel exactly, or later fields are read from the wrong bytes.
     */
    public ShareLanguagePersonalInfo(Parcel in) {
        code = in.readInt();
        id = in.readInt();
        contentType = in.readInt();
        contentTypeSub = in.readInt();
        shareType = in.readInt();
        uid = in.readLong();
        resid = in.readString();
        title = in.readString();
        thumb = in.readString();
        shareTitle = in.readString();
        shareSummary = in.readString();
        weiboTitle = in.readString();
    }

    public static final Creator<ShareLanguagePersonalInfo> CREATOR = new Creator<ShareLanguagePersonalInfo>() {
        @Override
        public ShareLanguagePersonalInfo createFromParcel(Parcel in) {
            return new ShareLanguagePersonalInfo(in);
        }

        @Override
        public ShareLanguagePersonalInfo[] newArray(int size) {
            return new ShareLanguagePersonalInfo[size];
        }
    };

    @Override
    public String toString() {
        // The key is printed as resId although the field is resid. shareSummary and weiboTitle are
        // unquoted, and null strings print as "null".
        return "ShareLanguagePersonalInfo {" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", resId='" + resid + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentTypeSub='" + contentTypeSub + '\'' +
                ", shareType='" + shareType + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary=" + shareSummary +
                ", weiboTitle=" + weiboTitle +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(id);
        dest.writeInt(contentType);
        dest.writeInt(contentTypeSub);
        dest.writeInt(shareType);
        // uid is written with writeLong to match readLong in the constructor. Writing it as an int
        // would desynchronise every field after it.
        dest.writeLong(uid);
        dest.writeString(resid);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(shareTitle);
        dest.writeString(shareSummary);
        dest.writeString(weiboTitle);
    }
}
