/*
 * Describes one navigation tab, which may hold nested subTabs of the same type, and moves it
 * across a Parcel. The negative constants and the -1 test in isHomePage mark special page ids.
 * Equality uses tabName and id. Sub-tabs are parcelled recursively: writeTypedList writes each
 * child with this same writeToParcel, and CREATOR reads it back with this same constructor.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MenuInfo implements Parcelable {

    public final static String tag = "key_menu_info";

    public static final int HOTPAGEID = -2;
    // 手机直播
    public static final int MOBLIVEPAGEID = -3;

    //佳节大赛 (无页面)
    public static final int FESTIVAL = -5;

    public int id;

    public int templateId;

    //由频道id和dataCode组成频道标识,dataCode取值：1-hot 2-taged index 1
    public String dataCode;

    public String subDataCode;

    public String tabName;

    //直播数量
    public int liveCount;

    public String actionUrl;

    public ArrayList<MenuInfo> subTabs = new ArrayList<>();

    public MenuInfo() {
    }

    public boolean isHomePage(){
        // -1 marks the home page. It is separate from HOTPAGEID (-2), MOBLIVEPAGEID (-3) and
        // FESTIVAL (-5).
        return this.id == -1;
    }

    @Override
    public boolean equals(Object o) {
        // Precondition: this.tabName must be non-null. The other object's tabName may be null, in
        // which case the result is false.
        return o instanceof MenuInfo && this.tabName.equals(((MenuInfo) o).tabName)
                && this.id == ((MenuInfo) o).id;
    }

    @Override
    public int hashCode() {
        // A null tabName adds 0. Example: id -2 with a null tabName gives -62.
        return 31 * id + (tabName == null ? 0 : tabName.hashCode());
    }

    @Override
    public String toString() {
        return "[id = " + id + ", dataCode = " + dataCode + ", subDataCode = " + subDataCode
                + ", actionUrl = " + actionUrl
                + ", moduleName = " + tabName + ", liveCount = " + liveCount + ", subTabs = " + subTabs + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.templateId);
        dest.writeString(this.dataCode);
        dest.writeString(this.subDataCode);
        dest.writeString(this.tabName);
        dest.writeInt(this.liveCount);
        dest.writeString(this.actionUrl);
        // Writes the whole sub-tab tree, so parcel size grows with nesting depth.
        dest.writeTypedList(this.subTabs);
    }

    public MenuInfo(Parcel in) {
        this();
        this.id = in.readInt();
        this.templateId = in.readInt();
        this.dataCode = in.readString();
        this.subDataCode = in.readString();
        this.tabName = in.readString();
        this.liveCount = in.readInt();
        this.actionUrl = in.readString();
        // Each child is rebuilt by this constructor, which reads its own subTabs in turn, so the
        // nesting read back matches the nesting written.
        in.readTypedList(this.subTabs, MenuInfo.CREATOR);
    }

    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel source) {
            return new MenuInfo(source);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };
}
