/*
 * Holds one page of topic detail data: the topic's banner, name and description, the page number,
 * a last-page flag and the page's items. It is filled from JSON by its type adapter and passed
 * between Android components as a Parcelable.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailInfo implements Parcelable {

    /**
     * 1 marks the last page; any other value, including the default 0, means this is not the last
     * page.
     */
    public int isLastPage;

    public List<HomeItemInfo> dataList;

    public String bannerUrl;

    public String topicName;

    public String topicDesc;

    public int page;

    public TopicDetailInfo() {
        dataList = new ArrayList<>();
    }

    public boolean isFirstPage() {
        // A fresh instance has page 0 and isLastPage 0, so it reports neither first nor last until
        // filled.
        return page == 1;
    }

    public boolean isLastPage() {
        return isLastPage == 1;
    }

    @Override
    public String toString() {
        return "[ isLastPage = " + isLastPage + ", liveList = " + dataList + ", page = " + page + ", bannerUrl = " + bannerUrl + ", topicName = " + topicName + ", topicDesc = " + topicDesc + " ]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isLastPage);
        dest.writeString(bannerUrl);
        dest.writeString(topicName);
        dest.writeString(topicDesc);
        dest.writeInt(page);
        // The order here must match the Parcel constructor field by field, or values land in the
        // wrong fields.
        dest.writeTypedList(dataList);
    }

    public TopicDetailInfo(Parcel in) {
        // this() must run first so that dataList exists, because readTypedList fills the list
        // passed to it instead of returning a new one.
        this();
        isLastPage = in.readInt();
        bannerUrl = in.readString();
        topicName = in.readString();
        topicDesc = in.readString();
        page = in.readInt();
        in.readTypedList(dataList, HomeItemInfo.CREATOR);
    }

    public static final Creator<TopicDetailInfo> CREATOR = new Creator<TopicDetailInfo>() {
        @Override
        public TopicDetailInfo createFromParcel(Parcel in) {
            return new TopicDetailInfo(in);
        }

        @Override
        public TopicDetailInfo[] newArray(int size) {
            return new TopicDetailInfo[size];
        }
    };
}
