/*
 * Holds one home-page list section and turns it into LineData rows for three layouts. Each convert
 * method returns an empty list when data is null or empty. Otherwise it may first add a title row
 * of line type 101 when head is 1, and then the items. convertData always ends with a row of line
 * type 108 that carries the section's type as its raw type, while convertSideSlipData adds that
 * row only when neither a background colour nor a background image is set. The convert methods
 * write into the HomeItemInfo objects held in data, so those changes stay visible in the section's
 * list afterwards.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class TypeOneListInfo extends BaseHomeListInfo {
    public static final String TAG = "TypeOneListInfo";


    @SerializedName("content")
    public String content;
    @SerializedName("top")
    public int top;
    @SerializedName("topimg")
    public String topimg;
    @SerializedName("recommend")
    public int recommend;
    @SerializedName("tagswitch")
    public int tagswitch;
    @SerializedName("showTag")
    public int showTag;

    public TypeOneListInfo() {
    }

    /**
     * Emits at most two rows: an optional title row and one row of the section's own type that
     * holds the whole data list. Example: with head 1, type 5 and three items the result is
     * [title(101), row(type 5, 3 items)]; with type 1002 the result is just the one row.
     */
    @Override
    public List<LineData> convert() {
        List<LineData> dataList = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return dataList;
        }

        CommonTitleInfo commonTitleInfo = null;
        if (head == 1) {
            // type 1002 gets no common title row
            if (type != 1002) {
                commonTitleInfo = new CommonTitleInfo(id, type, name, icon, head, url, topimg,false, iconUrl);
                LineData commonTitleData = new LineData(id, 101);

                commonTitleData.data = commonTitleInfo;
                commonTitleData.sort = sort;
                commonTitleData.noDulication = noDulication;
                dataList.add(commonTitleData);
            }
        }

        // When url is non-empty, every item takes it as titleUrl; when it is empty, items keep
        // whatever titleUrl they already had.
        if (!FP.isNullOrEmpty(url)){
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).titleUrl = url;
            }
        }
        // This local named data shadows the field, so the builder must reach the list through
        // this.data.
        LineData data = new LineData.LineDataBuilder(id, type)
                .setData(this.data)
                .setSort(sort)
                .setNoDulication(noDulication)
                .setScrollTime(scrollTime)
                .build();
        dataList.add(data);

        return dataList;
    }

    /**
     * Emits one row per item instead of a single row for the whole list. Example: with head 1 and
     * three items the result has five rows: the title, three item rows of the section's type, then
     * the 108 row; the items get pos 1, 2 and 3, and only the third gets isEnd set.
     */
    public List<LineData> convertData() {
        List<LineData> dataList = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return dataList;
        }

        CommonTitleInfo commonTitleInfo = null;
        if (head == 1) {
            commonTitleInfo = new CommonTitleInfo(id, type, name, icon, head, url, topimg,true, iconUrl);
            LineData commonTitleData = new LineData(id, 101);

            commonTitleData.data = commonTitleInfo;
            commonTitleData.sort = sort;
            commonTitleData.noDulication = noDulication;
            dataList.add(commonTitleData);
        }

        if (!FP.isNullOrEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                HomeItemInfo item = data.get(i);
                item.pos = (i + 1);
                // Only the last item is written here; earlier items' isEnd is not touched.
                if (i == data.size() - 1) {
                    item.isEnd = true;
                }
                LineData data1 = new LineData(id, type);
                data1.data = data.get(i);
                data1.sort = sort;
                data1.noDulication = noDulication;
                dataList.add(data1);
            }
        }
        // The closing row holds no item data, only sort and the section's type as raw type, and is
        // added whether or not there is a title row.
        dataList.add(new LineData.LineDataBuilder(id, 108)
                .setSort(sort)
                .setRawType(type)
                .build());
        return dataList;
    }

    /**
     * Puts the whole list in one row, like convert, but its title row also carries a TitleStyle
     * built from nameBgUrl, bgColor and textColor.
     */
    public List<LineData> convertSideSlipData() {
        List<LineData> dataList = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            return dataList;
        }
        CommonTitleInfo commonTitleInfo = null;
        if (head == 1) {
            commonTitleInfo = new CommonTitleInfo(id, type, name, icon, head, url, topimg,false, iconUrl, new CommonTitleInfo.TitleStyle(nameBgUrl, bgColor, textColor));
            LineData commonTitleData = new LineData(id, 101);

            commonTitleData.data = commonTitleInfo;
            commonTitleData.sort = sort;
            commonTitleData.noDulication = noDulication;
            dataList.add(commonTitleData);
        }
        // Copies the section's recommend, showTag and piece onto every item, and gives each item
        // its own new ContentStyleInfo, separate from the one set on the row.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).recommend = recommend;
            data.get(i).showTag = showTag;
            data.get(i).contentStyleInfo = new ContentStyleInfo(contentBgUrl, bgColor, textColor);
            data.get(i).piece = piece;
        }

        LineData data = new LineData.LineDataBuilder(id, type)
                .setData(this.data)
                .setSort(sort)
                .setNoDulication(noDulication)
                .setContentStyle(new ContentStyleInfo(contentBgUrl, bgColor, textColor))
                .build();
        dataList.add(data);

        // Setting either bgColor or contentBgUrl drops the 108 row; it is added only when both are
        // empty.
        if (TextUtils.isEmpty(bgColor) && TextUtils.isEmpty(contentBgUrl)) {
            dataList.add(new LineData.LineDataBuilder(id, 108)
                    .setSort(sort)
                    .setRawType(type)
                    .build());
        }
        return dataList;

    }

    /**
     * Parcel data is read by position, so this order must match the Parcel constructor exactly;
     * the base class writes its own fields first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeInt(top);
        dest.writeString(topimg);
        dest.writeInt(recommend);
        dest.writeInt(tagswitch);
        dest.writeInt(showTag);
        dest.writeTypedList(data);
    }

    public TypeOneListInfo(Parcel in) {
        super(in);
        content = in.readString();
        top = in.readInt();
        topimg = in.readString();
        recommend = in.readInt();
        tagswitch = in.readInt();
        showTag = in.readInt();
        // The data field initializer runs after super(in) returns and before this body, so
        // readTypedList fills a new empty list rather than a null one.
        in.readTypedList(data, HomeItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<TypeOneListInfo> CREATOR = new Parcelable.Creator<TypeOneListInfo>() {
        @Override
        public TypeOneListInfo createFromParcel(Parcel source) {
            return new TypeOneListInfo(source);
        }

        @Override
        public TypeOneListInfo[] newArray(int size) {
            return new TypeOneListInfo[size];
        }
    };


    @SerializedName("scrollTime")
    public int scrollTime;

    /**
     * Starts as an empty list, so a section whose JSON has no data key, and the Parcel
     * constructor, both begin with a non-null list.
     */
    @SerializedName("data")
    public List<HomeItemInfo> data = new ArrayList<HomeItemInfo>();
}
