/*
 * Bundles a top-level nav entry, one of its sub-items, a tab name, a module id and a label so they
 * can travel together through an Android Parcel. Every field except from is written and read back
 * in one fixed order.
 */
package com.garvato.core.live.livenav;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelNavInfo implements Parcelable {
    public LiveNavInfo liveNavInfo;
    public SubLiveNavItem subLiveNavItem;
    public String tabName;
    public int moduleId;
    public String label;

    // not written to the parcel
    public String from;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.liveNavInfo,flags);
        dest.writeParcelable(this.subLiveNavItem,flags);
        dest.writeString(this.tabName);
        dest.writeInt(this.moduleId);
        dest.writeString(this.label);
    }

    public LabelNavInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. from is not restored and comes back null.
     */
    public LabelNavInfo(Parcel in) {
        this.liveNavInfo = in.readParcelable(LiveNavInfo.class.getClassLoader());
        this.subLiveNavItem = in.readParcelable(SubLiveNavItem.class.getClassLoader());
        this.tabName = in.readString();
        this.moduleId = in.readInt();
        this.label = in.readString();
    }

    public static final Creator<LabelNavInfo> CREATOR = new Creator<LabelNavInfo>() {
        @Override
        public LabelNavInfo createFromParcel(Parcel source) {
            return new LabelNavInfo(source);
        }

        @Override
        public LabelNavInfo[] newArray(int size) {
            return new LabelNavInfo[size];
        }
    };
}
