/*
 * Carries the BannerInfo entries of one home-page section, with id and templateId inherited from
 * HomeBaseInfo. Equality and hashing look only at dataList, so two lists with different id or
 * templateId but the same banners are equal. The parcel layout is id, templateId, then the typed
 * banner list.
 */
package com.garvato.core.live.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BannerList extends HomeBaseInfo {

    public List<BannerInfo> dataList = new ArrayList<>();

    public BannerList() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != BannerList.class) return false;

        BannerList target = (BannerList)obj;
        List<BannerInfo> dataList1 = this.dataList;
        List<BannerInfo> dataList2 = target.dataList;
        // Equal when both lists are null, or when they hold equal BannerInfo entries in the same
        // order.
        if (dataList1 != null ? !dataList1.equals(dataList2) : dataList2 != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        List<BannerInfo> dataList = this.dataList;
        return dataList != null ? dataList.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.templateId);
        dest.writeTypedList(this.dataList);
    }

    public BannerList(Parcel in) {
        // dataList is already an empty ArrayList here, and readTypedList fills it in place.
        this();
        this.id = in.readInt();
        this.templateId = in.readInt();
        in.readTypedList(this.dataList, BannerInfo.CREATOR);
    }

    public static final Parcelable.Creator<BannerList> CREATOR = new Parcelable.Creator<BannerList>() {
        @Override
        public BannerList createFromParcel(Parcel source) {
            return new BannerList(source);
        }

        @Override
        public BannerList[] newArray(int size) {
            return new BannerList[size];
        }
    };
}
