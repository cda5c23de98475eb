/*
 * Holds one banner entry (id, action URL, thumbnail) with equality over all three fields and a
 * Parcel round trip. writeToParcel and the Parcel constructor must handle id, actionUrl and thumb
 * in the same order. CREATOR is what Parcel.readTypedList uses to rebuild entries, for example
 * inside BannerList.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BannerInfo implements Parcelable {

    public static final String THUMB_KEY = "thumb";
    public static final String ACTIONURL_KEY = "actionUrl";

    public static final String TYPE = "type";
    public static final String UICODE = "uicode";
    public static final String SSID = "ssid";
    public static final String SID = "sid";

    public int id;
    public String actionUrl;
    public String thumb;

    public BannerInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class check means an instance of a subclass never equals a BannerInfo, even
        // when all fields match.
        if (obj == null || obj.getClass() != BannerInfo.class) return false;

        BannerInfo target = (BannerInfo)obj;
        if(this.id != target.id){
            return false;
        } else {
            if(!Objects.equals(actionUrl, target.actionUrl)) return false;
            if(!Objects.equals(thumb, target.thumb)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, and a null string adds 0. Example: id
        // 2 with both strings null gives 2*31*31 = 1922.
        int result = id;
        result = 31 * result + (actionUrl != null ? actionUrl.hashCode() : 0);
        result = 31 * result + (thumb != null ? thumb.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + ", BannerInfo : [ id = " + id +
                ", actionUrl = " + actionUrl + ", thumb = " + thumb + "] ";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.actionUrl);
        dest.writeString(this.thumb);
    }

    /**
     * Reads in the exact order writeToParcel wrote. Changing one side alone shifts every later
     * read onto the wrong value.
     */
    public BannerInfo(Parcel in) {
        this.id = in.readInt();
        this.actionUrl = in.readString();
        this.thumb = in.readString();
    }

    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
