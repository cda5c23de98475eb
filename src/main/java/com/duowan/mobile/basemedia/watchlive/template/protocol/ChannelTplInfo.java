/*
 * Holds a channel's template number, type and owner id, filled from JSON by Gson through the
 * serialized names. It travels between Android components as a Parcelable.
 */
package com.duowan.mobile.basemedia.watchlive.template.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 频道配置信息
 *
 */

public class ChannelTplInfo implements Parcelable {

    @SerializedName("tpl")
    public  int tpl;
    @SerializedName("type")
    public  int type;
    @SerializedName("ownid")
    public long ownid;

    public ChannelTplInfo(){

    }

    public String toString(){
        return "ChannelTplInfo{"
                + "tpl="+tpl
                +"type="+type
                +"ownid="+ownid
                +"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tpl, type, then ownid. The Parcel constructor reads them back in exactly this order,
     * so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tpl);
        dest.writeInt(this.type);
        dest.writeLong(this.ownid);
    }

    public ChannelTplInfo(Parcel in) {
        this.tpl = in.readInt();
        this.type = in.readInt();
        this.ownid = in.readLong();
    }

    /**
     * Parcelable requires this static field; it rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Creator<ChannelTplInfo> CREATOR = new Creator<ChannelTplInfo>() {
        @Override
        public ChannelTplInfo createFromParcel(Parcel source) {
            return new ChannelTplInfo(source);
        }

        @Override
        public ChannelTplInfo[] newArray(int size) {
            return new ChannelTplInfo[size];
        }
    };
}
