/*
 * Model of one tab, filled by Gson from JSON keys such as id, alias, selected, url and name, and
 * passed between components as a Parcelable. The transient runtime fields (tabId, location) and
 * the cached parsed Uri are not written to the parcel. getUrl parses url lazily, and setUrl drops
 * that cache.
 */
package com.yy.mobile.plugin.homeapi.tab;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.home.ITabId;

/**
 * 表示一个Tab
 */
public class FragmentTabInfo implements Parcelable {
    public static final Creator<FragmentTabInfo> CREATOR = new Creator<FragmentTabInfo>() {
        @Override
        public FragmentTabInfo createFromParcel(Parcel in) {
            return new FragmentTabInfo(in);
        }

        @Override
        public FragmentTabInfo[] newArray(int size) {
            return new FragmentTabInfo[size];
        }
    };
    /**
     * id
     */
    @SerializedName("id")
    public int id;
    /**
     * 别名
     */
    @SerializedName("alias")
    public String alias;
    /**
     * 是否选中,0：不选中 1：选中
     */
    @SerializedName("selected")
    public int selected;
    /**
     * url地址
     */
    @SerializedName("url")
    public String url;
    /**
     * 相对应的 tabId
     */
    public transient ITabId tabId;
    /**
     * 显示的标题
     */
    @SerializedName("name")
    public String title;
    /**
     * 屏幕位置
     */
    public transient int location;
    /**
     * 解析之后的 url
     */
    public Uri parsedUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other garbles the data.
     */
    public FragmentTabInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        alias = in.readString();
        // selected travels as one byte, so only values in byte range survive: 300 is written as
        // 44.
        selected = in.readByte();
        url = in.readString();
    }

    public FragmentTabInfo() {
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns an empty string, not null, when no tab id or no fragment class is attached.
     */
    public String getFragmentName() {
        if (tabId != null && tabId.getFragment() != null) {
            return tabId.getFragment().getName();
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public int getLocation() {
        return location;
    }

    public ITabId getTabId() {
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Parses url once and caches the Uri; returns null when url is null or empty.
     */
    public Uri getUrl() {
        if (parsedUrl == null && !TextUtils.isEmpty(url)) {
            parsedUrl = Uri.parse(url);
        }
        return parsedUrl;
    }

    /**
     * Only exactly 1 counts as selected; 0 or any other value does not.
     */
    public boolean isSelected() {
        return selected == 1;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setTabId(ITabId tabId) {
        this.tabId = tabId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the cached Uri so the next getUrl parses the new string.
     */
    public void setUrl(String url) {
        this.url = url;
        this.parsedUrl = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(alias);
        dest.writeByte((byte) selected);
        dest.writeString(url);
    }
}
