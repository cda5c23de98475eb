/*
 * Holds one navigation tab entry, filled from JSON by LiveNavInfo$TypeAdapter, and passes it
 * between Android components as a Parcel. Besides plain accessors, getPic picks a dark-mode
 * picture. equals and hashCode depend on biz alone, so two entries with the same biz are equal
 * whatever their other fields hold. The Parcel constructor must read the fields in the exact order
 * writeToParcel writes them, and data is not among the parcelled fields.
 */
package com.garvato.core.live.livenav;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.yy.mobile.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveNavInfo implements Parcelable {

    public String message;
    public int id;
    public int serv;
    public String name;
    public int icon;
    public String biz;
    public int selected;
    public String pic;
    public String darkPic;
    /**
     * Defaults to the empty string, so an unset url reads as "" rather than null. The Parcel
     * constructor replaces it with whatever was written, which can be null.
     */
    public String url = "";
    public JsonArray data;
    /**
     * Starts as an empty list, so getNavs returns non-null for new objects and for JSON without
     * navs. The Parcel constructor can replace it with null.
     */
    public List<SubLiveNavItem> navs = new ArrayList<>();

    public String tabTxt;
    public String tabTxtOther;
    public String headImg;
    public String tabUnderLine;
    public String searchTxt;
    public String searchBackground;
    public String searchIcon;
    public String scanIcon;
    public String moreIcon;
    public String refreshHeader;

    public String liveIcon;
    public String headIcon;

    public int headStatus;

    public String tabTail;

    @Override
    public String toString() {
        // Prints only a subset of the fields; navs is rendered through each SubLiveNavItem's own
        // toString.
        return "[serv = " + serv + ", name = " + name + ", icon = " + icon + ", biz = " + biz + ", navs = " + navs + ", tabTxt = " + tabTxt + ", tabTxtOther = " + tabTxtOther + ", headImg = " + headImg + "]";
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Returns the field itself, so a caller that adds or removes items changes this object's list.
     */
    public List<SubLiveNavItem> getNavs() {
        return navs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServ() {
        return serv;
    }

    public void setServ(int serv) {
        this.serv = serv;
    }

    public String getBiz() {
        return this.biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getPic() {
        // In dark mode a non-empty darkPic wins; otherwise pic is returned even if it is null or
        // empty. For example, dark mode with darkPic "" falls back to pic.
        if (ScreenUtil.isDarkMode() && !TextUtils.isEmpty(darkPic)) {
            return darkPic;
        }

        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public LiveNavInfo() {
    }

    public LiveNavInfo(int serv, String biz) {
        this.serv = serv;
        this.biz = biz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Requires the exact class, so a subclass instance never equals a LiveNavInfo.
        if (o == null || LiveNavInfo.class != o.getClass()) {
            return false;
        }

        LiveNavInfo that = (LiveNavInfo) o;

        // Only biz decides equality. Two entries with different id, name or serv but the same biz
        // are equal, and two entries whose biz is null are also equal.
        return biz == null ? that.biz == null : biz.equals(that.biz);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing biz alone, with 0 for null, so equal objects share a hash as
        // HashMap and HashSet require.
        return biz == null ? 0 : biz.hashCode();
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSearchBackground() {
        return searchBackground;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public String getScanIcon() {
        return scanIcon;
    }

    public String getTabTxt() {
        return tabTxt;
    }

    public String getTabTxtOther() {
        return tabTxtOther;
    }

    public String getTabUnderLine() {
        return tabUnderLine;
    }

    public String getMoreIcon() {
        return moreIcon;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public String getRefreshHeader() {
        return refreshHeader;
    }

    public String getLiveIcon() {
        return liveIcon;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getHeadStatus() {
        return headStatus;
    }

    public String getTabTail() {
        return tabTail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same 25 values in
        // the same sequence, with data left out of both.
        dest.writeString(this.message);
        dest.writeInt(this.id);
        dest.writeInt(this.serv);
        dest.writeString(this.name);
        dest.writeInt(this.icon);
        dest.writeString(this.biz);
        dest.writeInt(this.selected);
        dest.writeString(this.pic);
        dest.writeString(this.darkPic);
        dest.writeString(this.url);
        // Each item is written through SubLiveNavItem.writeToParcel, preceded by the list length,
        // or by a null marker when navs is null.
        dest.writeTypedList(this.navs);
        dest.writeString(this.tabTxt);
        dest.writeString(this.tabTxtOther);
        dest.writeString(this.headImg);
        dest.writeString(this.tabUnderLine);
        dest.writeString(this.searchTxt);
        dest.writeString(this.searchBackground);
        dest.writeString(this.searchIcon);
        dest.writeString(this.scanIcon);
        dest.writeString(this.moreIcon);
        dest.writeString(this.refreshHeader);
        dest.writeString(this.liveIcon);
        dest.writeString(this.headIcon);
        dest.writeInt(this.headStatus);
        dest.writeString(this.tabTail);
    }

    /**
     * Mirrors writeToParcel step for step, so a reordered or skipped read shifts all later values.
     * data is not restored and stays null.
     */
    public LiveNavInfo(Parcel in) {
        this.message = in.readString();
        this.id = in.readInt();
        this.serv = in.readInt();
        this.name = in.readString();
        this.icon = in.readInt();
        this.biz = in.readString();
        this.selected = in.readInt();
        this.pic = in.readString();
        this.darkPic = in.readString();
        this.url = in.readString();
        // Rebuilds navs with SubLiveNavItem.CREATOR. A list written as null comes back null, not
        // empty, which overrides the field's empty-list default.
        this.navs = in.createTypedArrayList(SubLiveNavItem.CREATOR);
        this.tabTxt = in.readString();
        this.tabTxtOther = in.readString();
        this.headImg = in.readString();
        this.tabUnderLine = in.readString();
        this.searchTxt = in.readString();
        this.searchBackground = in.readString();
        this.searchIcon = in.readString();
        this.scanIcon = in.readString();
        this.moreIcon = in.readString();
        this.refreshHeader = in.readString();
        this.liveIcon = in.readString();
        this.headIcon = in.readString();
        this.headStatus = in.readInt();
        this.tabTail = in.readString();
    }

    public static final Creator<LiveNavInfo> CREATOR = new Creator<LiveNavInfo>() {
        @Override
        public LiveNavInfo createFromParcel(Parcel source) {
            return new LiveNavInfo(source);
        }

        @Override
        public LiveNavInfo[] newArray(int size) {
            return new LiveNavInfo[size];
        }
    };
}
