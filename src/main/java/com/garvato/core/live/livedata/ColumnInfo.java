/*
 * ColumnInfo is a home-list entry that adds source, module, position, recommendation, ad id and
 * report fields to BaseHomeListInfo and can be expanded into list rows. Its Parcel form is the
 * base class's data followed by report.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfo extends BaseHomeListInfo {
    public int fromType;
    public int modId;
    public int pos;
    public int recommend;
    public String adId;
    public String report;

    @Override
    public List<LineData> convert() {
        return null;
    }

    /**
     * Builds two rows: the first carries columnInfo itself under its own id and type, the second
     * is a type-108 row with the same id and this object's type as raw type. Both rows take sort
     * from this object, not from columnInfo. The call also sets columnInfo.fromType to 1004, so
     * the argument is changed.
     */
    public List<LineData> convertToLineData(ColumnInfo columnInfo) {
        List<LineData> lineDatas = new ArrayList<>();
        LineData lineData = new LineData(columnInfo.id, columnInfo.type);
        columnInfo.fromType = 1004;
        lineData.data = columnInfo;
        lineData.sort = sort;
        lineDatas.add(lineData);
        lineDatas.add(new LineData.LineDataBuilder(columnInfo.id, 108).setSort(sort).setRawType(type).build());
        return lineDatas;
    }

    public ColumnInfo() {
        super();
    }

    public ColumnInfo(int id, String thumb, String url, int type, int fromType, int modId, int pos, int recommend, String adId) {
        this.id = id;
        this.thumb = thumb;
        this.url = url;
        this.type = type;
        this.fromType = fromType;
        this.modId = modId;
        this.pos = pos;
        this.recommend = recommend;
        this.adId = adId;
    }

    public ColumnInfo(Parcel in) {
        // The base class reads first and report last; writeToParcel writes in the same order, and
        // the two must change together.
        super(in);
        report = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(report);
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ColumnInfo> CREATOR = new Parcelable.Creator<ColumnInfo>() {
        @Override
        public ColumnInfo createFromParcel(Parcel in) {
            return new ColumnInfo(in);
        }

        @Override
        public ColumnInfo[] newArray(int size) {
            return new ColumnInfo[size];
        }
    };
}
