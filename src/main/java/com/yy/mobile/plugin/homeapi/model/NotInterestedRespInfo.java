/*
 * Carries a result made of a code, message, position, JSON user-info string, item and string
 * extension data, through either Parcel or Java serialization. The Parcel constructor reads back
 * exactly what writeToParcel wrote, with the extension map flattened into a count followed by
 * key/value pairs. getHomeItemInfo derives the item from the JSON string.
 */
package com.yy.mobile.plugin.homeapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.plugin.homepage.livedata.GsonParser;
import com.garvato.core.live.livedata.HomeItemInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 不感兴趣后的数据返回结构
 */
public class NotInterestedRespInfo implements Parcelable, Serializable {
    public static final long serialVersionUID = -1560528799759584563L;
    public int resultCode;
    public String msg;
    public int position;
    public String userInfo;
    public HomeItemInfo homeItemInfo;
    public Map<String, String> extendInfo = new HashMap<>();

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public HomeItemInfo getHomeItemInfo() {
        // Parses userInfo with GsonParser on every call; the homeItemInfo field is not read here.
        return GsonParser.fromJsonString(userInfo, HomeItemInfo.class);
    }


    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Map<String, String> extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "NotInterestedRespInfo{" +
                "resultCode=" + resultCode +
                ", msg='" + msg + '\'' +
                ", position=" + position +
                ", userInfo='" + userInfo + '\'' +
                ", homeItemInfo=" + homeItemInfo +
                ", extendInfo=" + extendInfo +
                '}';
    }

    public NotInterestedRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeString(this.msg);
        dest.writeInt(this.position);
        dest.writeString(this.userInfo);
        // The item is nested as a parcelable and read back with HomeItemInfo's class loader.
        dest.writeParcelable(this.homeItemInfo, flags);
        // The entry count goes first so that the Parcel constructor knows how many key/value pairs
        // follow, and extendInfo must be non-null here. For example, {a=1} writes 1, then "a",
        // then "1".
        dest.writeInt(this.extendInfo.size());
        for (Map.Entry<String, String> entry : this.extendInfo.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Reads in the same order that writeToParcel writes: code, message, position, user info, item,
     * then the map.
     */
    public NotInterestedRespInfo(Parcel in) {
        this.resultCode = in.readInt();
        this.msg = in.readString();
        this.position = in.readInt();
        this.userInfo = in.readString();
        this.homeItemInfo = in.readParcelable(HomeItemInfo.class.getClassLoader());
        int extendInfoSize = in.readInt();
        // Sizes the new map from the stored count; a count of zero yields an empty, non-null map.
        this.extendInfo = new HashMap<String, String>(extendInfoSize);
        for (int i = 0; i < extendInfoSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.extendInfo.put(key, value);
        }
    }

    public static final Creator<NotInterestedRespInfo> CREATOR = new Creator<NotInterestedRespInfo>() {
        @Override
        public NotInterestedRespInfo createFromParcel(Parcel source) {
            return new NotInterestedRespInfo(source);
        }

        @Override
        public NotInterestedRespInfo[] newArray(int size) {
            return new NotInterestedRespInfo[size];
        }
    };
}
