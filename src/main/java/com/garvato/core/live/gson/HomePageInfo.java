/*
 * Models one home-page module: a name plus a list of LiveItemInfo entries, with id and templateId
 * inherited from HomeBaseInfo. Equality covers dataList and moduleName but not id or templateId.
 * Item equality in turn comes from BaseLiveItemInfo's sid/ssid/liveId. The parcel layout is id,
 * moduleName, templateId, then the typed list, whose elements are rebuilt through
 * LiveItemInfo.CREATOR.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomePageInfo extends HomeBaseInfo {

    public String moduleName;
    public List<LiveItemInfo> dataList = new ArrayList<>();

    public HomePageInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclasses compare equal, unlike the exact-class check in BannerList.
        if (!(o instanceof HomePageInfo)) return false;

        HomePageInfo that = (HomePageInfo) o;

        // List.equals compares element by element in order, so the same items in a different order
        // are unequal.
        if (!dataList.equals(that.dataList)) return false;
        // moduleName may be null here and in hashCode; two null names compare equal.
        return moduleName != null ? moduleName.equals(that.moduleName) : that.moduleName == null;
    }

    @Override
    public int hashCode() {
        int result = moduleName != null ? moduleName.hashCode() : 0;
        // Mixes the same two fields that equals uses, which keeps equal objects hashing alike.
        result = 31 * result + dataList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HomePageInfo{" +
                "moduleName='" + moduleName + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.moduleName);
        dest.writeInt(this.templateId);
        dest.writeTypedList(this.dataList);
    }

    public HomePageInfo(Parcel in) {
        this();
        this.id = in.readInt();
        this.moduleName = in.readString();
        this.templateId = in.readInt();
        // Fills the list created by the field initializer, so a module written with no items comes
        // back with an empty list, not null.
        in.readTypedList(this.dataList, LiveItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<HomePageInfo> CREATOR = new Parcelable.Creator<HomePageInfo>() {
        @Override
        public HomePageInfo createFromParcel(Parcel source) {
            return new HomePageInfo(source);
        }

        @Override
        public HomePageInfo[] newArray(int size) {
            return new HomePageInfo[size];
        }
    };

    /**
     * Adds its own id, action URL, code and display position to the base item. Equality and
     * hashing are still BaseLiveItemInfo's, so none of these four fields affects them.
     */
    public static class LiveItemInfo extends BaseLiveItemInfo {

        public long id;
        public int displayPosition;
        public String actionUrl;

        //语音房，聊天室扩展的字段
        public String code;

        public LiveItemInfo() {
        }

        public boolean isVideo() {
            // 1 is the video stream type. Any other value, including an unset 0, gives false.
            return this.liveType == 1;
        }

        @Override
        public String toString() {
            return "[liveName = " + liveName + " ]" + "code:" + code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base class writes its 16 values first, then the four fields below. The Parcel
            // constructor must read them in this same order (code before displayPosition),
            // whatever order the fields are declared in.
            super.writeToParcel(dest, flags);
            dest.writeLong(this.id);
            dest.writeString(this.actionUrl);
            dest.writeString(this.code);
            dest.writeInt(this.displayPosition);
        }

        public LiveItemInfo(Parcel in) {
            super(in);
            this.id = in.readLong();
            this.actionUrl = in.readString();
            this.code = in.readString();
            this.displayPosition = in.readInt();
        }

        public static final Parcelable.Creator<LiveItemInfo> CREATOR = new Parcelable.Creator<LiveItemInfo>() {
            @Override
            public LiveItemInfo createFromParcel(Parcel source) {
                return new LiveItemInfo(source);
            }

            @Override
            public LiveItemInfo[] newArray(int size) {
                return new LiveItemInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
