/*
 * Holds one sub-entry of a navigation tab and is the element type of LiveNavInfo's navs list, both
 * in JSON and in Parcels. Its five fields are parcelled in a fixed order that the Parcel
 * constructor mirrors.
 */
package com.garvato.core.live.livenav;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SubLiveNavItem implements Parcelable {

    public int serv;
    public String name;
    public String biz;
    public int icon;
    public int selected;

    @Override
    public String toString() {
        return "[serv = " + serv + ", name = " + name + ", biz = " + biz + "]";
    }

    public SubLiveNavItem() {
    }

    public SubLiveNavItem(int serv, String biz) {
        this.serv = serv;
        this.biz = biz;
    }

    public SubLiveNavItem(int serv, String name, String biz, int icon, int selected) {
        this.serv = serv;
        this.name = name;
        this.biz = biz;
        this.icon = icon;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        // Uses instanceof, so subclass instances can be equal to a SubLiveNavItem, unlike
        // LiveNavInfo's exact class check.
        if (!(obj instanceof SubLiveNavItem)) {

            return false;
        }

        // Equality uses name and biz only, and TextUtils.equals treats two nulls as equal. serv,
        // icon and selected are ignored, so items differing only in selected are equal.
        return TextUtils.equals(name, ((SubLiveNavItem) obj).name)
                && TextUtils.equals(biz, ((SubLiveNavItem) obj).biz);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serv);
        dest.writeString(this.name);
        dest.writeString(this.biz);
        dest.writeInt(this.icon);
        dest.writeInt(this.selected);
    }

    /**
     * Reads serv, name, biz, icon and selected in the same order writeToParcel writes them;
     * changing one side alone corrupts every later field.
     */
    public SubLiveNavItem(Parcel in) {
        this.serv = in.readInt();
        this.name = in.readString();
        this.biz = in.readString();
        this.icon = in.readInt();
        this.selected = in.readInt();
    }

    public static final Creator<SubLiveNavItem> CREATOR = new Creator<SubLiveNavItem>() {
        @Override
        public SubLiveNavItem createFromParcel(Parcel source) {
            return new SubLiveNavItem(source);
        }

        @Override
        public SubLiveNavItem[] newArray(int size) {
            return new SubLiveNavItem[size];
        }
    };
}
