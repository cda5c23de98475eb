/*
 * Turns one banner module into display lines. convert emits a line carrying the item list,
 * followed by a second line of fixed type 108 that shares the module's id and sort. The item list
 * travels through a Parcel after the BaseHomeListInfo fields.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BannerListInfo extends BaseHomeListInfo {

    public static final String TAG = "BannerListInfo";

    @SerializedName("data")
    public List<BannerItemInfo> data = new ArrayList<>();

    public BannerListInfo() {
    }

    @Override
    public List<LineData> convert() {
        List<LineData> result = new ArrayList<>();
        // With a null or empty list, the method logs the module type and name and returns an empty
        // list. The module then produces no lines at all, not even the type 108 one.
        if (FP.isNullOrEmpty((Collection) data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return result;
        }
        //长条数据line之后追加一个固定类型(108)的line
        LineData lineData = new LineData(id, type);
        lineData.data = data;
        lineData.sort = sort;
        result.add(lineData);

        // Example: id 12, type 5 and sort 3 give a LineData(12, 5) holding the items with sort 3,
        // then a 108 line with id 12, sort 3 and raw type 5. The raw type keeps the module's
        // original type reachable from the second line.
        LineData spaceLineData = new LineData.LineDataBuilder(id, 108)
            .setSort(sort)
            .setRawType(type)
            .build();
        result.add(spaceLineData);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, matching the order the Parcel constructor reads
        // them back.
        dest.writeList(this.data);
    }

    public BannerListInfo(Parcel in) {
        super(in);
        // readList adds into the list made by the field initializer, which has run by this point
        // because it follows super(in). The BannerItemInfo class loader lets the item classes be
        // resolved while reading.
        in.readList(this.data, BannerItemInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BannerListInfo> CREATOR = new Parcelable.Creator<BannerListInfo>() {
        @Override
        public BannerListInfo createFromParcel(Parcel source) {
            return new BannerListInfo(source);
        }

        @Override
        public BannerListInfo[] newArray(int size) {
            return new BannerListInfo[size];
        }
    };

}
