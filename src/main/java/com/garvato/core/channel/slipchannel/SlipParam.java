/*
 * Carries the parameters for a slide-to-switch channel list: the channel entries themselves plus
 * entry settings such as servType, moduleId, biz, recommend, tag, search keywords, selected
 * location and first entered uid. Each constructor fills a different subset of these. Those that
 * take a list copy its elements into the object's own ArrayList instead of keeping the caller's
 * list. The object crosses processes as a Parcelable, with the channel entries written through
 * SlipChannelInfo's own parcel code.
 */
package com.garvato.core.channel.slipchannel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SlipParam implements Parcelable{

    /**
     * Starts empty and stays non-null after any non-Parcel constructor; a null list argument
     * leaves it empty.
     */
    public List<SlipChannelInfo> slipChannelInfos = new ArrayList<>();

    public static final String DEFAULT_LOCATION = "附近";

    /**
     * servType
     */
    public int servType;

    /**
     * moduleId
     */
    public int moduleId;

    /**
     * biz
     */
    public String biz;

    public String subBiz;

    /**
     * recommend
     */
    public int recommend;

    public String keyWords;

    public String tag;

    public String selLocation;

    public long firstEnterUid;

    /**
     * Mapped from the "urlPath" JSON key. It is not written to the parcel, so it is null after a
     * round trip.
     */
    @SerializedName("urlPath")
    public String queryChannelListUrl;

    public SlipParam(){}

    public SlipParam(List<SlipChannelInfo> slipChannelInfos,
                     int servType
            , int moduleId, String biz, String subBiz, int recommend, String tag) {
        if (slipChannelInfos != null) {
            // clear then addAll copies the element references, so later edits to the caller's list
            // do not change this one.
            this.slipChannelInfos.clear();
            this.slipChannelInfos.addAll(slipChannelInfos);
        }
        this.servType = servType;
        this.moduleId = moduleId;
        this.biz = biz;
        this.subBiz = subBiz;
        this.recommend = recommend;
        this.tag = tag;
    }

    /**
     * Same as the seven-argument form, and also stores firstEnterUid.
     */
    public SlipParam(List<SlipChannelInfo> slipChannelInfos,
                     int servType
            , int moduleId, String biz, String subBiz, int recommend, String tag, long firstEnterUid) {
        if (slipChannelInfos != null) {
            this.slipChannelInfos.clear();
            this.slipChannelInfos.addAll(slipChannelInfos);
        }
        this.servType = servType;
        this.moduleId = moduleId;
        this.biz = biz;
        this.subBiz = subBiz;
        this.recommend = recommend;
        this.tag = tag;
        this.firstEnterUid = firstEnterUid;
    }

    public SlipParam(List<SlipChannelInfo> slipChannelInfos, String selLocation) {
        // Chains to the list-only constructor, then sets selLocation; every other field keeps its
        // default.
        this(slipChannelInfos);
        this.selLocation = selLocation;
    }

    public SlipParam(List<SlipChannelInfo> slipChannelInfos) {
        if (slipChannelInfos != null) {
            this.slipChannelInfos.clear();
            this.slipChannelInfos.addAll(slipChannelInfos);
        }
    }

    public SlipParam(String keyWord, List<SlipChannelInfo> slipChannelInfos) {
        if (slipChannelInfos != null) {
            this.slipChannelInfos.clear();
            this.slipChannelInfos.addAll(slipChannelInfos);
        }
        this.keyWords =keyWord;
    }


    public SlipParam(int servType
            , int moduleId, String biz, String subBiz, int recommend) {
        this.servType = servType;
        this.moduleId = moduleId;
        this.biz = biz;
        this.subBiz = subBiz;
        this.recommend = recommend;
    }

    /**
     * A null argument is ignored and the current entries are kept; pass an empty list to clear
     * them.
     */
    public void setSlipChannelInfos(List<SlipChannelInfo> slipChannelInfos) {
        if (slipChannelInfos != null) {
            this.slipChannelInfos.clear();
            this.slipChannelInfos.addAll(slipChannelInfos);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; queryChannelListUrl is
        // not written.
        dest.writeTypedList(slipChannelInfos);
        dest.writeInt(this.servType);
        dest.writeInt(this.moduleId);
        dest.writeString(this.biz);
        dest.writeString(this.subBiz);
        dest.writeInt(this.recommend);
        dest.writeString(this.tag);
        dest.writeString(this.keyWords);
        dest.writeString(this.selLocation);
        dest.writeLong(this.firstEnterUid);
    }

    public SlipParam(Parcel in) {
        // Replaces the initial empty list with a new list rebuilt from the parcel.
        this.slipChannelInfos = in.createTypedArrayList(SlipChannelInfo.CREATOR);
        this.servType = in.readInt();
        this.moduleId = in.readInt();
        this.biz = in.readString();
        this.subBiz = in.readString();
        this.recommend = in.readInt();
        this.tag = in.readString();
        this.keyWords = in.readString();
        this.selLocation = in.readString();
        this.firstEnterUid = in.readLong();
    }

    public static final Creator<SlipParam> CREATOR = new Creator<SlipParam>() {
        @Override
        public SlipParam createFromParcel(Parcel source) {
            return new SlipParam(source);
        }

        @Override
        public SlipParam[] newArray(int size) {
            return new SlipParam[size];
        }
    };
}
