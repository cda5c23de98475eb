/*
 * Holds the display data for one chat medal and converts it to and from a string map and an
 * Android Parcel. The map form and the parcel form carry the same six fields. extend travels
 * through neither and appears only in toString, so a copy made either way has extend null.
 */
package com.garvato.core.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天勋章信息
 */
public class ChatMedalInfo implements Parcelable {
    public String imgKey = "";//勋章标识符
    public String imgUri = "";//勋章图片uri
    public int pos = 0;       //勋章显示位置
    public int imgWidth = 0;  //图片宽度
    public int imgHeight = 0; //图片高度
    public int priority = 0;  //优先级
    public Map<String, Object> extend;


    /**
     * Numbers are written as decimal strings, so passing the result to the map constructor gives
     * back the same six field values, except that null strings come back as empty strings.
     */
    public Map<String, String> medalInfoToMap() {
        Map<String, String> medalInfo = new HashMap<>();
        medalInfo.put("imgKey", imgKey);
        medalInfo.put("imgUri", imgUri);
        medalInfo.put("pos", String.valueOf(pos));
        medalInfo.put("imgWidth", String.valueOf(imgWidth));
        medalInfo.put("imgHeight", String.valueOf(imgHeight));
        medalInfo.put("priority", String.valueOf(priority));
        return medalInfo;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatMedalInfo{");
        sb.append("imgKey='").append(imgKey).append('\'');
        sb.append("imgUri='").append(imgUri).append('\'');
        sb.append(", pos=").append(pos);
        sb.append(", imgWidth=").append(imgWidth);
        sb.append(", imgHeight=").append(imgHeight);
        sb.append(", priority=").append(priority);
        sb.append(", extend=").append(extend);
        sb.append('}');
        return sb.toString();
    }

    public ChatMedalInfo() {
    }

    /**
     * Missing string keys become empty strings, matching the field initialisers; the four numbers
     * are parsed from their decimal text.
     */
    public ChatMedalInfo(Map<String, String> medalInfo) {
        imgKey = medalInfo.get("imgKey");
        imgUri = medalInfo.get("imgUri");
        if (imgKey == null) {
            imgKey = "";
        }
        if (imgUri == null) {
            imgUri = "";
        }
        pos = StringUtils.safeParseInt(medalInfo.get("pos"));
        imgWidth = StringUtils.safeParseInt(medalInfo.get("imgWidth"));
        imgHeight = StringUtils.safeParseInt(medalInfo.get("imgHeight"));
        priority = StringUtils.safeParseInt(medalInfo.get("priority"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public ChatMedalInfo(Parcel parcel) {
        imgKey = parcel.readString();
        imgUri = parcel.readString();
        pos = parcel.readInt();
        imgWidth = parcel.readInt();
        imgHeight = parcel.readInt();
        priority = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgKey);
        dest.writeString(imgUri);
        dest.writeInt(pos);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        dest.writeInt(priority);
    }


    /**
     * Required by the Parcelable contract so Android can rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChatMedalInfo> CREATOR = new Creator<ChatMedalInfo>() {

        @Override
        public ChatMedalInfo[] newArray(int size) {
            return new ChatMedalInfo[size];
        }

        @Override
        public ChatMedalInfo createFromParcel(Parcel source) {
            return new ChatMedalInfo(source);
        }
    };
}
