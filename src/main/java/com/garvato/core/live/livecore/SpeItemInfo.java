/*
 * Plain data holder for one listed item that can cross process or Intent boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order and types,
 * since Parcel reads values back by position. viewType and isFollow are not parcelled, so an item
 * rebuilt from a Parcel has 0 and false for them.
 */
package com.garvato.core.live.livecore;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeItemInfo implements Parcelable {
    public int id;
    public String biz;
    public long uid;
    public long sid;
    public String url;
    public String name;
    public String title;
    public String desc;
    public int isAnchor;
    public int verify;
    public String avatar;
    public String thumb;
    public String pic;
    public int type;
    public int previewType;
    public String video;
    public long timeLeft;

    public long timeStart;
    public int fans;
    public int eventId;
    public String cycleTips;
    public int calendarStatus;
    public String calendarTitle;
    public String calendarUrl;
    /**
     * Not written to the Parcel; an unparcelled item always has 0 here.
     */
    public int viewType = 0;

    /**
     * Not written to the Parcel; an unparcelled item always has false here.
     */
    public boolean isFollow = false;

    /**
     * Required by Android to rebuild items and arrays from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<SpeItemInfo> CREATOR = new Creator<SpeItemInfo>() {
        @Override
        public SpeItemInfo createFromParcel(Parcel in) {
            return new SpeItemInfo(in);
        }

        @Override
        public SpeItemInfo[] newArray(int size) {
            return new SpeItemInfo[size];
        }
    };

    public SpeItemInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from declaration order (url comes after eventId); any change here
        // must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(biz);
        dest.writeLong(uid);
        dest.writeLong(sid);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(isAnchor);
        dest.writeInt(verify);
        dest.writeString(avatar);
        dest.writeString(thumb);
        dest.writeString(pic);
        dest.writeInt(type);
        dest.writeInt(previewType);
        dest.writeString(video);
        dest.writeLong(timeLeft);
        dest.writeLong(timeStart);
        dest.writeInt(fans);
        dest.writeInt(eventId);
        dest.writeString(url);
        dest.writeString(cycleTips);
        dest.writeInt(calendarStatus);
        dest.writeString(calendarTitle);
        dest.writeString(calendarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either method alone
     * shifts every later value.
     */
    public SpeItemInfo(Parcel in) {
        id = in.readInt();
        biz = in.readString();
        uid = in.readLong();
        sid = in.readLong();
        name = in.readString();
        title = in.readString();
        desc = in.readString();
        isAnchor = in.readInt();
        verify = in.readInt();
        avatar = in.readString();
        thumb = in.readString();
        pic = in.readString();
        type = in.readInt();
        previewType = in.readInt();
        video = in.readString();
        timeLeft = in.readLong();
        timeStart = in.readLong();
        fans = in.readInt();
        eventId = in.readInt();
        url = in.readString();
        cycleTips = in.readString();
        calendarStatus = in.readInt();
        calendarTitle = in.readString();
        calendarUrl = in.readString();
    }
}
