/*
 * A recommendation bubble made of its text, sort value and id, which can be copied through an
 * Android Parcel. toString prints all three fields.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐气泡数据格式
 * {
 * "bubbleText":"xx",
 * "sort":1,
 * "id":495
 * }
 */
public class BubbleInfo implements Parcelable {
    /**
     * 气泡需要展示的的文案
     */
    public String bubbleText;
    /**
     * 气泡的排序值
     */
    public int sort;
    /**
     * 气泡的唯一id
     */
    public int id;

    public BubbleInfo() {
    }

    @Override
    public String toString() {
        return "BubbleInfo{" +
                "bubbleText='" + bubbleText + '\'' +
                ", sort=" + sort +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads text, sort and id in this same order. Changing one side
        // without the other would put values into the wrong fields.
        dest.writeString(this.bubbleText);
        dest.writeInt(this.sort);
        dest.writeInt(this.id);
    }

    public BubbleInfo(Parcel in) {
        this.bubbleText = in.readString();
        this.sort = in.readInt();
        this.id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework rebuilds bubbles from a Parcel through this. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<BubbleInfo> CREATOR = new Creator<BubbleInfo>() {
        @Override
        public BubbleInfo createFromParcel(Parcel source) {
            return new BubbleInfo(source);
        }

        @Override
        public BubbleInfo[] newArray(int size) {
            return new BubbleInfo[size];
        }
    };
}
