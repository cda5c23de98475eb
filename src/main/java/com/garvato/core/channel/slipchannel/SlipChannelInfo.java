/*
 * Describes one channel in a slide-to-switch list: its ids, template, live type, token and cover
 * image, plus Gson-mapped list data such as user counts and extension info. Equality and hashing
 * use only the sid and ssid pair, so entries that differ in uid or token but share that pair count
 * as one in contains or a HashSet. The constructors chain down to the seven-argument one, which
 * sets every final field. The Parcel constructor sets those fields directly, in write order.
 */
package com.garvato.core.channel.slipchannel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.garvato.core.live.livedata.HomeItemInfo;

import java.util.HashMap;
import java.util.Map;

public final class SlipChannelInfo implements Parcelable {

    @SerializedName("total_users")
    public int totalUsers;

    @SerializedName("real_total_users")
    public int realTotalUsers;

    @SerializedName("type")
    public final int liveType;

    @SerializedName("token")
    public String token;

    @SerializedName("img")
    public String img;

    @SerializedName("extLog")
    public Object extLog;

    @SerializedName("recexp")
    public String recexp;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("ext_info")
    public String extInfoStr;

    @SerializedName("tagActId")
    public String tagActId;

    @SerializedName("streamInfo")
    public Object streamInfo;

    /**
     * Fixed at construction; of these, only sid and ssid take part in equality.
     */
    public final long uid;
    public final long sid;
    public final long ssid;

    public final long tpl;

    public boolean watched;

    public String videoStreamJsonStr;

    public int firstSteam;

    public Map<String, Object> extInfoMap;

    public SlipChannelInfo(HomeItemInfo homeChannelInfo) {
        this(homeChannelInfo.uid, homeChannelInfo.sid, homeChannelInfo.ssid, homeChannelInfo.tpl, homeChannelInfo.type
                , homeChannelInfo.token, homeChannelInfo.getStreamInfoJsonStr(), homeChannelInfo.getImage());
    }

    /**
     * liveType defaults to 0 and token to the empty string, while videoStreamJsonStr and img stay
     * null.
     */
    public SlipChannelInfo(long uid, long sid, long ssid, long tpl) {
        this(uid, sid, ssid, tpl, 0, "");
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType) {
        this(uid, sid, ssid, tpl, liveType, "");
    }

    /**
     * Passes null for videoStreamJsonStr; img is set only by the eight-argument form.
     */
    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType, String token) {
        this(uid, sid, ssid, tpl, liveType, token, null);
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType, String token,
                           String videoStreamJsonStr) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.liveType = liveType;
        this.token = token;
        this.videoStreamJsonStr = videoStreamJsonStr;
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType, String token,
                           String videoStreamJsonStr, String img) {
        this(uid, sid, ssid, tpl, liveType, token, videoStreamJsonStr);
        this.img = img;
    }

    @Override
    public boolean equals(Object o) {
        // Anything that is not a SlipChannelInfo, null included, is unequal.
        if (o instanceof SlipChannelInfo) {
            SlipChannelInfo other = (SlipChannelInfo) o;
            return this == other || (sid == other.sid && ssid == other.ssid);
        }
        return false;
    }

    /**
     * Parses extInfoStr once and caches the result, so later changes to extInfoStr go unseen while
     * extInfoMap is non-null; a null or empty extInfoStr gives null.
     */
    public Map<String, Object> getExtInfoMap() {
        if (extInfoMap == null && !TextUtils.isEmpty(extInfoStr)) {
            extInfoMap = new Gson().fromJson(extInfoStr, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        return extInfoMap;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into 32 bits by XOR of its halves, then combines them as 31 *
        // h(sid) + h(ssid); with sid 5 and ssid 7 this gives 31 * 5 + 7 = 162.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        return result;
    }

    public void setStreamInfoJsonStr() {
        // Rebuilds videoStreamJsonStr from the current streamInfo, so call it after streamInfo has
        // been filled.
        videoStreamJsonStr = GsonParser.toJson(streamInfo);
    }

    @Override
    public String toString() {
        return "SlipChannelInfo{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", tpl=" + tpl +
                ", liveType=" + liveType +
                ", token=" + token +
                ", img=" + img +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only uid, sid, ssid, tpl, liveType, token, watched and img cross the parcel, in an order
        // the Parcel constructor must match exactly; every other field arrives at its default.
        dest.writeLong(uid);
        dest.writeLong(sid);
        dest.writeLong(ssid);
        dest.writeLong(tpl);
        dest.writeInt(liveType);
        // A null token or img is written as an empty string, so after a round trip it reads back
        // as "" rather than null.
        dest.writeString(token == null ? "" : token);
        // Encoded as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(watched ? 1 : 0);
        dest.writeString(img == null ? "" : img);
    }

    public SlipChannelInfo(Parcel in) {
        this.uid = in.readLong();
        this.sid = in.readLong();
        this.ssid = in.readLong();
        this.tpl = in.readLong();
        this.liveType = in.readInt();
        this.token = in.readString();
        this.watched = in.readInt() == 1;
        this.img = in.readString();
    }

    public static final Creator<SlipChannelInfo> CREATOR = new Creator<SlipChannelInfo>() {
        @Override
        public SlipChannelInfo createFromParcel(Parcel source) {
            return new SlipChannelInfo(source);
        }

        @Override
        public SlipChannelInfo[] newArray(int size) {
            return new SlipChannelInfo[size];
        }
    };
}
