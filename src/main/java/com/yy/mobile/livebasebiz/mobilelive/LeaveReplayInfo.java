/*
 * Carries a list of replay page entries across Android Parcels, with one nested Parcelable per
 * replay holding its URLs, title, time range, counts, anchor uid, location, live id and flag. The
 * outer writeToParcel writes the list with writeTypedList, and the Parcel constructor reads it
 * back through LeaveReplayPageInfo.CREATOR, which calls the nested Parcel constructor for each
 * entry. Each CREATOR is the hook Android uses to rebuild the object.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 离开直播回放信息
 */
public class LeaveReplayInfo implements Parcelable{

    public List<LeaveReplayPageInfo> replayList = new ArrayList<>();


    /**
     * Runs the no-arg constructor first so readTypedList has a fresh, non-null list to fill.
     */
    public LeaveReplayInfo(Parcel in) {
        this();
        in.readTypedList(replayList, LeaveReplayPageInfo.CREATOR);
    }

    public LeaveReplayInfo() {
        replayList = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "[ replayList = "+ replayList +"]";
    }



    public static class LeaveReplayPageInfo implements Parcelable {

        public String videoUrl;
        public String imageUrl;
        public String title;
        public long startTime;
        public long endTime;
        //在线人数
        public int guestCount;
        public long anchorUid;
        public int ballotCount;
        //系统人气
        public int recordViewer;
        public String location;
        public String liveId;
        public int flag;

        public LeaveReplayPageInfo() {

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
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the wire format: anchorUid, ballotCount, guestCount, recordViewer,
         * location, title, startTime, endTime, videoUrl, imageUrl, flag, liveId. The Parcel
         * constructor must read in exactly this order and with the same types, or every later
         * field gets shifted values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(anchorUid);
            dest.writeInt(ballotCount);
            dest.writeInt(guestCount);
            dest.writeInt(recordViewer);
            dest.writeString(location);
            dest.writeString(title);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeString(videoUrl);
            dest.writeString(imageUrl);
            dest.writeInt(flag);
            dest.writeString(liveId);
        }
        public static final Creator<LeaveReplayPageInfo> CREATOR = new Creator<LeaveReplayPageInfo>() {

            public LeaveReplayPageInfo createFromParcel(Parcel in) {
                return new LeaveReplayPageInfo(in);
            }

            public LeaveReplayPageInfo[] newArray(int size) {
                return new LeaveReplayPageInfo[size];
            }
        };

        /**
         * Mirrors writeToParcel step for step, so a new field must be added at the same position
         * in both.
         */
        public LeaveReplayPageInfo(Parcel in) {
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
        }

        /**
         * Equality rests only on liveId, so two entries whose liveId is null are equal. The
         * exact-class check keeps subclasses from matching.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || o.getClass() != LeaveReplayPageInfo.class) return false;

            LeaveReplayPageInfo that = (LeaveReplayPageInfo) o;

            return liveId != null ? liveId.equals(that.liveId) : that.liveId == null;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit anchorUid into an int; for anchorUid 5 this gives 5, and the next
            // step gives 31*5+5 = 160.
            int result = (int) (anchorUid ^ (anchorUid >>> 32));
            result = 31 * result + result;
            return result;

        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(replayList);
    }
    public static final Creator<LeaveReplayInfo> CREATOR = new Creator<LeaveReplayInfo>() {

        public LeaveReplayInfo createFromParcel(Parcel in) {
            return new LeaveReplayInfo(in);
        }

        public LeaveReplayInfo[] newArray(int size) {
            return new LeaveReplayInfo[size];
        }
    };
}
