/*
 * Home-screen tab model that extends the base tab with icon sources. These are server-supplied
 * image strings for the normal, selected, refresh and dark states, local drawable ids that fall
 * back to the tab id's resources, and a two-slot online drawable array. Equality and hashing rest
 * only on the tab id's id. Only base fields go through the parcel, so the icons, bundle and
 * refresh flag are lost when an instance is rebuilt from one.
 */
package com.yy.mobile.plugin.homeapi.tab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.home.ITabId;
import com.yy.mobile.util.log.MLog;

/**
 * 表示一个Tab
 */
public class HomeTabInfo extends FragmentTabInfo {
    /**
     * The Creator builds instances through the Parcel constructor, which restores only the base
     * class fields.
     */
    public static final Parcelable.Creator<HomeTabInfo> CREATOR = new Parcelable.Creator<HomeTabInfo>() {
        @Override
        public HomeTabInfo createFromParcel(Parcel in) {
            return new HomeTabInfo(in);
        }

        @Override
        public HomeTabInfo[] newArray(int size) {
            return new HomeTabInfo[size];
        }
    };

    //-------------------资源icon相关--------------------
    /**
     * 普通状态 访问服务端专用
     */
    @SerializedName("thumb")
    public String thumb;
    /**
     * 选中状态 访问服务端专用
     */
    @SerializedName("selectThumb")
    public String selectThumb;
    /**
     * 普通状态 暗黑皮肤颜色
     */
    @SerializedName("darkThumb")
    public String darkThumb;
    /**
     * 选中状态 暗黑皮肤颜色
     */
    @SerializedName("darkSelectThumb")
    public String darkSelectThumb;
    /**
     * 普通状态资源是动图
     * 访问服务端专用
     */
    @SerializedName("dynamicThumb")
    public String dynamicThumb;

    /**
     * 刷新状态资源是动图
     */
    @SerializedName("dynamicRefreshThumb")
    public String dynamicRefreshThumb;

    /**
     * 普通状态动图 暗黑皮肤颜色
     */
    @SerializedName("dynamicDarkThumb")
    public String dynamicDarkThumb;

    /**
     * 刷新状态动图 暗黑皮肤颜色
     */
    @SerializedName("dynamicRefreshDarkThumb")
    public String dynamicRefreshDarkThumb;

    /**
     * 刷新状态 暗黑皮肤颜色
     */
    @SerializedName("refreshDarkThumb")
    public String refreshDarkThumb;
    /**
     * 刷新状态
     */
    @SerializedName("refreshThumb")
    public String refreshThumb;

    /**
     * icon的Id
     */
    public transient int mDefaultIconId;
    /**
     * Unlike mDefaultIconId, any value up to and including zero counts as unset here; see
     * getDefaultRefreshIconId.
     */
    public transient int mDefaultRefreshIconId;

    /**
     * Not transient, so Gson also reads and writes it, under the key isRefresh.
     */
    public boolean isRefresh = false;

    /**
     * 线上图标，[0] 普通状态，[1] 刷新状态
     */
    public transient Drawable[] mOnLineDrawable;

    /**
     * Not serialized by Gson and not written to the parcel.
     */
    public transient Bundle bundle;

    public HomeTabInfo() {
        super();
    }

    /**
     * After this call, the normal and refresh online drawable getters both return null.
     */
    public void clearOnLineDrawable() {
        mOnLineDrawable = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match: an instance of a subclass never equals a HomeTabInfo.
        if (o == null || HomeTabInfo.class != o.getClass()) return false;
        HomeTabInfo info = (HomeTabInfo) o;
        // Equal only when both sides have a tab id with a non-null id and those ids are equal. Two
        // separate infos lacking one are unequal, even if all other fields match.
        if (tabId != null && tabId.getId() != null) {
            if (info.tabId != null && info.tabId.getId() != null) {
                return tabId.getId().equals(info.tabId.getId());
            }
        }
        return false;
    }

    /**
     * The fallback Bundle is new on each call and is not stored, so values put into it are not
     * kept; use setBundle to attach one.
     */
    public Bundle getBundle() {
        if (bundle == null) {
            return new Bundle();
        }
        return bundle;
    }

    public String getDarkSelectThumb() {
        return darkSelectThumb;
    }

    public String getDarkThumb() {
        return darkThumb;
    }

    public int getDefaultIconId() {
        // Zero means unset, and with a tab id its drawable id is returned instead: 0 gives
        // tabId.getDrawableId(), while 5 gives 5.
        if (mDefaultIconId == 0 && tabId != null) {
            return tabId.getDrawableId();
        }
        return mDefaultIconId;
    }

    public int getDefaultRefreshIconId() {
        // Here negative values also fall back, so -1 returns tabId.getDrawableRefreshId(). With no
        // tab id, the stored value is returned as is.
        if (mDefaultRefreshIconId <= 0 && tabId != null) {
            return tabId.getDrawableRefreshId();
        }
        return mDefaultRefreshIconId;
    }

    public String getDynamicDarkThumb() {
        return dynamicDarkThumb;
    }

    public String getDynamicRefreshDarkThumb() {
        return dynamicRefreshDarkThumb;
    }

    public String getDynamicRefreshThumb() {
        return dynamicRefreshThumb;
    }

    public String getDynamicThumb() {
        return dynamicThumb;
    }

    /**
     * Requires a non-null tabId, because tabId is called without a check.
     */
    public Class<? extends Fragment> getFragmentClz() {
        return tabId.getFragment();
    }

    @Override
    public String getFragmentName() {
        if (tabId != null && tabId.getFragment() != null) {
            return tabId.getFragment().getName();
        }
        return "";
    }

    /**
     * Like getFragmentClz, requires a non-null tabId.
     */
    public Class<? extends Fragment> getLoadingFragmentClz() {
        return tabId.getDefaultLodingFragment();
    }

    public Drawable[] getOnLineDrawable() {
        return mOnLineDrawable;
    }

    /**
     * Slot 0 holds the normal-state online drawable; returns null when no array is set.
     */
    public Drawable getOnLineNormalDrawable() {
        if (mOnLineDrawable == null) return null;
        return mOnLineDrawable[0];
    }

    /**
     * Slot 1 holds the refresh-state drawable.
     */
    public Drawable getOnLineRefreshDrawable() {
        if (mOnLineDrawable == null) return null;
        return mOnLineDrawable[1];
    }

    public String getRefreshDarkThumb() {
        return refreshDarkThumb;
    }

    public String getRefreshThumb() {
        return refreshThumb;
    }

    public String getSelectThumb() {
        return selectThumb;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public int hashCode() {
        if (tabId != null && tabId.getId() != null) {
            return tabId.getId().hashCode();
        }
        return 0;
    }

    /**
     * Also requires tabId to be set.
     */
    public boolean isLazyLoad() {
        return tabId.isLazyLoad();
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setDarkSelectThumb(String darkSelectThumb) {
        this.darkSelectThumb = darkSelectThumb;
    }

    public void setDarkThumb(String darkThumb) {
        this.darkThumb = darkThumb;
    }

    public void setDefaultIconId(int id) {
        mDefaultIconId = id;
    }

    public void setDefaultRefreshIconId(int id) {
        mDefaultRefreshIconId = id;
    }

    public void setDynamicDarkThumb(String dynamicDarkThumb) {
        this.dynamicDarkThumb = dynamicDarkThumb;
    }

    public void setDynamicRefreshDarkThumb(String dynamicRefreshDarkThumb) {
        this.dynamicRefreshDarkThumb = dynamicRefreshDarkThumb;
    }

    public void setDynamicRefreshThumb(String affixDynamicThumb) {
        this.dynamicRefreshThumb = affixDynamicThumb;
    }

    public void setDynamicThumb(String floatDynamicThumb) {
        this.dynamicThumb = floatDynamicThumb;
    }

    /**
     * Creates the two-slot array on first use, leaving slot 1 null until setOnlineRefreshDrawable
     * fills it.
     */
    public void setOnLineDrawable(Drawable onLineDrawable) {
        if (mOnLineDrawable == null) {
            mOnLineDrawable = new Drawable[2];
        }
        mOnLineDrawable[0] = onLineDrawable;
    }

    /**
     * Shares the lazily created array with setOnLineDrawable and fills slot 1.
     */
    public void setOnlineRefreshDrawable(Drawable onlineRefreshDrawable) {
        if (mOnLineDrawable == null) {
            mOnLineDrawable = new Drawable[2];
        }
        mOnLineDrawable[1] = onlineRefreshDrawable;
    }

    public void setOnLineDrawable(Drawable[] onLineDrawable) {
        // Null is accepted and clears both slots. Any length other than 2, such as 3, is logged
        // and ignored, and the old array is kept.
        if (onLineDrawable != null && onLineDrawable.length != 2) {
            MLog.error("HomeTabInfo", "onLineDrawable length must be 2");
            return;
        }
        // Stores the caller's array itself, so later changes to that array show through the
        // getters.
        mOnLineDrawable = onLineDrawable;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setRefreshDarkThumb(String refreshDarkThumb) {
        this.refreshDarkThumb = refreshDarkThumb;
    }

    public void setRefreshThumb(String refreshThumb) {
        this.refreshThumb = refreshThumb;
    }

    public void setSelectThumb(String selectThumb) {
        this.selectThumb = selectThumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        // Covers the base fields and the static thumb strings. Dynamic thumbs, icon ids,
        // drawables, bundle and the refresh flag are left out.
        return "HomeTabInfo{" +
                "id=" + id +
                ", alias='" + alias + '\'' +
                ", selected=" + selected +
                ", url=" + url +
                ", tabId=" + tabId +
                ", title='" + title + '\'' +
                ", location=" + location +
                ", thumb='" + thumb + '\'' +
                ", selectThumb='" + selectThumb + '\'' +
                ", darkThumb='" + darkThumb + '\'' +
                ", darkSelectThumb='" + darkSelectThumb + '\'' +
                ", refreshThumb='" + refreshThumb + '\'' +
                ", refreshDarkThumb='" + refreshDarkThumb + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the base class fields. Thumbs, icon ids, isRefresh and bundle are not
        // parcelled, so a copy rebuilt from the parcel has them null, 0 or false.
        super.writeToParcel(dest, flags);
    }

    public HomeTabInfo(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
