/*
 * Holds a navigation id and two lists of tab entries, where each entry can nest its own sub-tabs,
 * and carries that whole tree through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and each Parcel constructor reads them back in the same order. Nested lists recurse
 * through SharpItemInfo.CREATOR. equals and hashCode compare by value down the tree, so two
 * separately unparcelled copies of the same data compare equal.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SharpTabsInfo implements Parcelable {

    public int navId;
    public List<SharpItemInfo> tabs;
    public List<SharpItemInfo> specTabs;


    public SharpTabsInfo() {
        tabs = new ArrayList<>();
        specTabs = new ArrayList<>();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SharpTabsInfo info = (SharpTabsInfo) o;

        if (navId != info.navId) return false;
        // The comparison is null-safe: two null lists match, and a null list never matches a
        // non-null one.
        if (specTabs != null ? !specTabs.equals(info.specTabs) : info.specTabs != null) return false;
        return tabs != null ? tabs.equals(info.tabs) : info.tabs == null;
    }

    @Override
    public int hashCode() {
        int result = navId;
        // Worked example: with navId 5 and the default empty lists (an empty List hashes to 1),
        // the result is 31*5+1 = 156, then 31*156+1 = 4837.
        result = 31 * result + (tabs != null ? tabs.hashCode() : 0);
        result = 31 * result + (specTabs != null ? specTabs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "[ navId = " + navId + ", "
                + "tabs = " + tabs + ","
                + "specTabs = " + specTabs
                + " ]";
    }

    /**
     * Parcelable 相关
     */
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is navId, tabs, specTabs. The Parcel constructor must read in exactly
        // this order, or every later field is read from the wrong position.
        dest.writeInt(navId);
        dest.writeTypedList(tabs);
        dest.writeTypedList(specTabs);
    }

    public SharpTabsInfo(Parcel source) {
        // this() runs first so that tabs and specTabs exist before readTypedList fills them, since
        // readTypedList needs a list to be passed in.
        this();
        navId = source.readInt();
        source.readTypedList(tabs, SharpItemInfo.CREATOR);
        source.readTypedList(specTabs, SharpItemInfo.CREATOR);
    }

    /**
     * Android unparcels through this public static CREATOR field, and newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<SharpTabsInfo> CREATOR = new Creator<SharpTabsInfo>() {
        @Override
        public SharpTabsInfo createFromParcel(Parcel source) {
            return new SharpTabsInfo(source);
        }

        @Override
        public SharpTabsInfo[] newArray(int size) {
            return new SharpTabsInfo[size];
        }
    };




    /**
     * One tab entry, which may hold nested sub-tabs of the same type to any depth.
     */
    public static class SharpItemInfo implements Parcelable {

        public String tabName;
        public String actionUrl;
        public int tabId;
        public boolean defaultOpen; // 默认是否开启的
        public List<SharpItemInfo> subTabs;


        public SharpItemInfo() {
            subTabs = new ArrayList<>();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SharpItemInfo info = (SharpItemInfo) o;

            // equals leaves out defaultOpen, and so does hashCode, so two items that differ only
            // in that flag are equal and hash alike.
            if (tabId != info.tabId) return false;
            if (actionUrl != null ? !actionUrl.equals(info.actionUrl) : info.actionUrl != null) return false;
            if (subTabs != null ? !subTabs.equals(info.subTabs) : info.subTabs != null) return false;
            return tabName != null ? tabName.equals(info.tabName) : info.tabName == null;
        }

        @Override
        public int hashCode() {
            // Worked example: tabId 2 with null strings and an empty subTabs list gives 2, then
            // 62, then 1922, then 31*1922+1 = 59583.
            int result = tabId;
            result = 31 * result + (tabName != null ? tabName.hashCode() : 0);
            result = 31 * result + (actionUrl != null ? actionUrl.hashCode() : 0);
            result = 31 * result + (subTabs != null ? subTabs.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "[ tabId = " + tabId + ", "
                    + "tabName = " + tabName + ", "
                    + "actionUrl = " + actionUrl + ", "
                    + "subTabs = " + subTabs
                    + "]";
        }

        /**
         * Parcelable 相关
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tabId);
            dest.writeString(tabName);
            dest.writeString(actionUrl);
            // The boolean is written as an int, 1 for true and 0 for false.
            dest.writeInt(defaultOpen ? 1 : 0);
            dest.writeTypedList(subTabs);
        }

        public SharpItemInfo(Parcel source) {
            this();
            tabId = source.readInt();
            tabName = source.readString();
            actionUrl = source.readString();
            // Any nonzero int reads back as true, which covers the 1 that writeToParcel writes.
            defaultOpen = source.readInt() != 0 ? true : false;
            // Sub-tabs are read with this class's own CREATOR, so reading recurses as deep as the
            // written tree.
            source.readTypedList(subTabs, CREATOR);
        }

        public static final Creator<SharpItemInfo> CREATOR = new Creator<SharpItemInfo>() {
            @Override
            public SharpItemInfo createFromParcel(Parcel source) {
                return new SharpItemInfo(source);
            }

            @Override
            public SharpItemInfo[] newArray(int size) {
                return new SharpItemInfo[size];
            }
        };

    }

}
