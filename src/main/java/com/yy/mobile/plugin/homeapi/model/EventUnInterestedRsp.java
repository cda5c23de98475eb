/*
 * Wraps a response code, message, user info, position and an arbitrary parcelable payload for
 * passing through a Parcel. writeToParcel and the Parcel constructor both use the order code,
 * position, user info, message, payload, which differs from the field declaration order.
 */
package com.yy.mobile.plugin.homeapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventUnInterestedRsp implements Parcelable {
    public int mCode;
    public String mMsg;
    public String mUserInfo;
    public int position;
    public Parcelable mParcelable;

    public EventUnInterestedRsp() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCode);
        dest.writeInt(this.position);
        dest.writeString(this.mUserInfo);
        dest.writeString(this.mMsg);
        dest.writeParcelable(this.mParcelable, flags);
    }

    public EventUnInterestedRsp(Parcel in) {
        this.mCode = in.readInt();
        this.position = in.readInt();
        this.mUserInfo = in.readString();
        this.mMsg = in.readString();
        // The nested payload is resolved with this class's class loader, so its concrete type must
        // be loadable from it.
        this.mParcelable = in.readParcelable(EventUnInterestedRsp.class.getClassLoader());
    }

    public static final Creator<EventUnInterestedRsp> CREATOR = new Creator<EventUnInterestedRsp>() {
        @Override public EventUnInterestedRsp createFromParcel(Parcel source) {
            return new EventUnInterestedRsp(source);
        }

        @Override public EventUnInterestedRsp[] newArray(int size) {
            return new EventUnInterestedRsp[size];
        }
    };
}
