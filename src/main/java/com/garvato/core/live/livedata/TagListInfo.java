/*
 * Models a list of tags that is filled from JSON, passed between Android components as a
 * Parcelable, and turned into display rows by convert. convert copies this list's layoutStyle onto
 * every tag and returns two LineData rows that share its id and sort, or none when the tag list is
 * null or empty.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class TagListInfo extends BaseHomeListInfo {
    @SerializedName("data")
    public List<HomeTagInfo> data = new ArrayList<>();

    @SerializedName("showImg")
    public int showImg;

    @SerializedName("layoutStyle")
    public int layoutStyle = 0;

    public static final String TAG = "TagListInfo";

    public static final Parcelable.Creator<TagListInfo> CREATOR = new Parcelable.Creator<TagListInfo>() {
        @Override
        public TagListInfo createFromParcel(Parcel in) {
            return new TagListInfo(in);
        }

        @Override
        public TagListInfo[] newArray(int size) {
            return new TagListInfo[size];
        }
    };

    @Override
    public List<LineData> convert() {
        List<LineData> lineDatas = new ArrayList<>();
        // An empty result yields no rows; the log line carries type and name.
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return lineDatas;
        }

        LineData lineData = new LineData(id, type);
        for (HomeTagInfo tagInfo : data) {
            // This writes into the HomeTagInfo objects themselves, and those same objects go into
            // lineData.data, so the change is visible to anyone else holding them.
            tagInfo.layoutStyle = layoutStyle;
        }
        lineData.data = data;
        lineData.sort = sort;
        lineDatas.add(lineData);

        // The second row reuses id and sort, takes the fixed type 108, and keeps this list's own
        // type as its raw type.
        LineData.LineDataBuilder builder = new LineData.LineDataBuilder(id, 108).setSort(sort).setRawType(type);
        lineDatas.add(builder.build());
        return lineDatas;
    }

    /**
     * Order must match the Parcel constructor: base fields, showImg, data, then layoutStyle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(showImg);
        dest.writeTypedList(data);
        dest.writeInt(layoutStyle);
    }

    public TagListInfo() {

    }

    public TagListInfo(Parcel in) {
        super(in);
        showImg = in.readInt();
        // createTypedArrayList returns a new list, which replaces the field's initial empty list.
        data = in.createTypedArrayList(HomeTagInfo.CREATOR);
        layoutStyle = in.readInt();
    }
}
