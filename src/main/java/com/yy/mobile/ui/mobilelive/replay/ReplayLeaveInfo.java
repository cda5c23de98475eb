/*
 * Carries the values needed to reopen or return to a replay (anchor uid, background image, program
 * id, play URL, title and two type codes) as a Parcelable so it can travel between Android
 * components. Fields are public and the setters return the instance so values can be chained when
 * building one. The Parcel constructor and writeToParcel must stay mirror images, because Parcel
 * data carries no field names and is read strictly by position.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplayLeaveInfo implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<ReplayLeaveInfo> CREATOR = new Parcelable.Creator<ReplayLeaveInfo>() {

        @Override
        public ReplayLeaveInfo createFromParcel(Parcel source) {
            return new ReplayLeaveInfo(source);
        }

        @Override
        public ReplayLeaveInfo[] newArray(int size) {
            return new ReplayLeaveInfo[size];
        }
    };

    public ReplayLeaveInfo(){

    }

    /**
     * Reads a long, four strings, then two ints, in exactly the order writeToParcel writes them;
     * inserting a field in only one of the two places shifts every later value and corrupts them.
     */
    public ReplayLeaveInfo(Parcel in) {
        this.mAnchorUid = in.readLong();
        this.mBgImgUrl = in.readString();
        this.mProgamId = in.readString();
        this.mPlayUrl = in.readString();
        this.mMobileLiveTitle = in.readString();
        this.mReplayTypeFrom = in.readInt();
        this.mReplayVideoType = in.readInt();
    }
    public long mAnchorUid;
    public String mBgImgUrl;
    public String mProgamId;
    public String mPlayUrl;
    public String mMobileLiveTitle;
    public int mReplayTypeFrom ;//手机直播回放的类型
    public int mReplayVideoType ;//回放的视频类型

    /**
     * Each setter returns this, e.g. new ReplayLeaveInfo().setmAnchorUid(1).setmPlayUrl(url)
     * builds an instance in one expression.
     */
    public ReplayLeaveInfo setmAnchorUid(long mAnchorUid) {
        this.mAnchorUid = mAnchorUid;
        return this;
    }

    public ReplayLeaveInfo setmBgImgUrl(String mBgImgUrl) {
        this.mBgImgUrl = mBgImgUrl;
        return this;
    }

    public ReplayLeaveInfo setmProgamId(String mProgamId) {
        this.mProgamId = mProgamId;
        return this;
    }

    public ReplayLeaveInfo setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
        return this;
    }

    public ReplayLeaveInfo setmMobileLiveTitle(String mMobileLiveTitle) {
        this.mMobileLiveTitle = mMobileLiveTitle;
        return this;
    }


    public ReplayLeaveInfo setmReplayTypeFrom(int mReplayTypeFrom) {
        this.mReplayTypeFrom = mReplayTypeFrom;
        return this;
    }

    public ReplayLeaveInfo setmReplayVideoType(int mReplayVideoType) {
        this.mReplayVideoType = mReplayVideoType;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain values are written, no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "ReplayLeaveInfo{" +
                "mAnchorUid=" + mAnchorUid +
                ", mBgImgUrl='" + mBgImgUrl + '\'' +
                ", mProgamId='" + mProgamId + '\'' +
                ", mPlayUrl='" + mPlayUrl + '\'' +
                ", mMobileLiveTitle='" + mMobileLiveTitle + '\'' +
                ", mReplayTypeFrom=" + mReplayTypeFrom +
                ", mReplayVideoType=" + mReplayVideoType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mAnchorUid);
        dest.writeString(this.mBgImgUrl);
        dest.writeString(this.mProgamId);
        dest.writeString(this.mPlayUrl);
        dest.writeString(this.mMobileLiveTitle);
        dest.writeInt(this.mReplayTypeFrom);
        dest.writeInt(this.mReplayVideoType);
    }
}
