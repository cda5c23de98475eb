/*
 * One page of replay entries that Gson can fill from JSON and that can be passed between Android
 * components as a Parcelable. The outer type carries the page number, an integer last-page flag
 * and a list of AnchorReplayPageInfo items. Its Parcel constructor reads back isLastPage, page and
 * the list in exactly the order writeToParcel writes them. The nested type does the same for each
 * entry's fields, and its CREATOR is what the outer list read uses.
 */
package com.garvato.core.mobilelive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnchorReplayInfo implements Parcelable {
    public int page;
    public int isLastPage;
    public List<AnchorReplayPageInfo> replayList = new ArrayList<AnchorReplayPageInfo>();

    public AnchorReplayInfo() {
    }

    /**
     * Pages are counted from 1, so only page 1 is the first page.
     */
    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isLastPage() {
        // isLastPage is an integer flag; only the value 1 means last, and 0 or any other value
        // means more pages follow.
        return isLastPage == 1;
    }

    @Override
    public String toString() {
        return "[ isLastPage = " + isLastPage +
                ", replayList = " + replayList +
                ", page = " + page + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must mirror the reads in the Parcel constructor. Swapping isLastPage and
        // page on one side alone would exchange their values on the other.
        out.writeInt(isLastPage);
        out.writeInt(page);
        out.writeTypedList(replayList);
    }

    public static final Parcelable.Creator<AnchorReplayInfo> CREATOR
            = new Parcelable.Creator<AnchorReplayInfo>() {
        @Override
        public AnchorReplayInfo createFromParcel(Parcel in) {
            return new AnchorReplayInfo(in);
        }

        @Override
        public AnchorReplayInfo[] newArray(int size) {
            return new AnchorReplayInfo[size];
        }
    };

    public AnchorReplayInfo(Parcel in) {
        isLastPage = in.readInt();
        page = in.readInt();
        // Reads into replayList, which the field initializer has already created, using the nested
        // type's CREATOR for each item.
        in.readTypedList(replayList,AnchorReplayPageInfo.CREATOR);
    }


    public static class AnchorReplayPageInfo implements Parcelable {
        public long anchorUid;
        public int ballotCount;
        public int guestCount;
        @SerializedName("record_viewer")
        public int recordViewer;
        public String location;
        public String title;
        public long startTime;
        public long endTime;
        @SerializedName("video_url")
        public String videoUrl;
        @SerializedName("image_url")
        public String imageUrl;
        public int flag;
        @SerializedName("live_id")
        public String liveId;
        public int vr;

        /**
         * Equality looks only at liveId; two null ids count as equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || AnchorReplayPageInfo.class != object.getClass()) return false;

            AnchorReplayPageInfo that = (AnchorReplayPageInfo) object;

            if (liveId != null ? !liveId.equals(that.liveId) : that.liveId != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit anchorUid into 32 bits by xoring its halves. For uid 5 the fold is
            // 5 and the result is 5*31+5 = 160.
            int result = (int) (anchorUid ^ (anchorUid >>> 32));
            return result * 31 + result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "MobileLiveInfo{" +
                    "ballotCount=" + ballotCount +
                    ", guestCount=" + guestCount +
                    ", anchorUid=" + anchorUid +
                    ", title=" + title +
                    ", video_url=" + videoUrl +
                    ", guestCount=" + guestCount +
                    ", image_url='" + imageUrl + '\'' +
                    ", live_id=" + liveId +
                    ", location='" + location + '\'' +
                    ", record_viewer='" + recordViewer + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields are written in a fixed order that the Parcel constructor below reads back one
            // for one, so a new field must go in the same position in both.
            out.writeLong(anchorUid);
            out.writeInt(ballotCount);
            out.writeInt(guestCount);
            out.writeInt(recordViewer);
            out.writeString(location);
            out.writeString(title);
            out.writeLong(startTime);
            out.writeLong(endTime);
            out.writeString(videoUrl);
            out.writeString(imageUrl);
            out.writeInt(flag);
            out.writeString(liveId);
            out.writeInt(vr);
        }


        public static final Parcelable.Creator<AnchorReplayPageInfo> CREATOR
                = new Parcelable.Creator<AnchorReplayPageInfo>() {
            @Override
            public AnchorReplayPageInfo createFromParcel(Parcel in) {
                return new AnchorReplayPageInfo(in);
            }

            @Override
            public AnchorReplayPageInfo[] newArray(int size) {
                return new AnchorReplayPageInfo[size];
            }
        };

        public AnchorReplayPageInfo(Parcel in) {
            anchorUid = in.readLong();
            ballotCount = in.readInt();
            guestCount = in.readInt();
            recordViewer = in.readInt();
            location = in.readString();
            title = in.readString();
            startTime = in.readLong();
            endTime = in.readLong();
            videoUrl = in.readString();
            imageUrl = in.readString();
            flag = in.readInt();
            liveId = in.readString();
            vr = in.readInt();
        }

        /**
         * Leaves every field at its default, zero or null, until the fields are set directly or by
         * a JSON mapper.
         */
        public AnchorReplayPageInfo() {

        }


    }

}
