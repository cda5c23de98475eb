package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.plugin.homeapi.model.BaseHomeInfo;

/**
 * Home-list tag entry. The parcel layout is the BaseHomeInfo part first, then hotSpot, fontStyle,
 * name, img, layoutStyle; writeToParcel and the Parcel constructor must keep this same order.
 */
public class HomeTagInfo extends BaseHomeInfo {
    public static final Creator<HomeTagInfo> CREATOR = new Creator<HomeTagInfo>() {

        @Override
        public HomeTagInfo createFromParcel(Parcel source) {
            return new HomeTagInfo(source);
        }

        @Override
        public HomeTagInfo[] newArray(int size) {
            return new HomeTagInfo[size];
        }
    };

    @SerializedName("hotSpot")
    public int hotSpot;
    @SerializedName("fontStyle")
    public int fontStyle;
    @SerializedName("name")
    public String name;
    /** 标签图片url*/
    @SerializedName("img")
    public String img;
    /** 布局样式 */
    public int layoutStyle;

    public HomeTagInfo(){
    }

    /**
     * Writes this object into the given {@link Parcel}.
     *
     * @param dest the {@link Parcel} in which the object should be written.
     * @param flags additional flags about how the object should be written. May be 0 or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields must go first, because the Parcel constructor reads them back first
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hotSpot);
        dest.writeInt(this.fontStyle);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeInt(this.layoutStyle);
    }

    public HomeTagInfo(int hotSpot,int fontStyle,String name,String img,int layoutStyle) {
        this.hotSpot = hotSpot;
        this.fontStyle = fontStyle;
        this.name = name;
        this.img = img;
        this.layoutStyle = layoutStyle;
    }

    /**
     * Only the parent part is read from the parcel here; this class's own values come from the
     * arguments.
     */
    public HomeTagInfo(Parcel in,int hotSpot,int fontStyle,String name,String img,int layoutStyle) {
        super(in);
        this.hotSpot = hotSpot;
        this.fontStyle = fontStyle;
        this.name = name;
        this.img = img;
        this.layoutStyle = layoutStyle;
    }

    /**
     * The reads mirror writeToParcel one for one. Reordering either side shifts every later field.
     */
    public HomeTagInfo(Parcel in) {
        super(in);
        this.hotSpot = in.readInt();
        this.fontStyle = in.readInt();
        this.name = in.readString();
        this.img = in.readString();
        this.layoutStyle = in.readInt();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
