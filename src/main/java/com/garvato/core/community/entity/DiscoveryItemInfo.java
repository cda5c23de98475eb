/*
 * Parcelable pair of item key and switch value. Equality and hashing use only itemKey, so two
 * infos with the same key but different switchs are equal, and a HashSet keeps just the first.
 */
package com.garvato.core.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能模块
 *
 */
public class DiscoveryItemInfo implements Parcelable {

    public String itemKey;
    public int switchs;

    public DiscoveryItemInfo() {

    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance is never equal to a
        // DiscoveryItemInfo.
        if (o == null || DiscoveryItemInfo.class != o.getClass()) {
            return false;
        }

        DiscoveryItemInfo info = (DiscoveryItemInfo) o;
        // Two null keys count as equal.
        return itemKey == null ? info.itemKey == null : itemKey.equals(info.itemKey);
    }

    @Override
    public int hashCode() {
        // Null key hashes to 0, consistent with equals treating null keys as equal.
        return itemKey == null ? 0 : itemKey.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // No separator precedes "value", so key "a" with switchs 1 prints "[ItemName = avalue = 1
        // ]".
        builder.append("[").append("ItemName = ").append(itemKey).append("value = ").append(switchs).append(" ]");
        return builder.toString();
    }


    public static final Creator<DiscoveryItemInfo> CREATOR = new Creator<DiscoveryItemInfo>() {
        @Override
        public DiscoveryItemInfo createFromParcel(Parcel source) {
            return new DiscoveryItemInfo(source);
        }

        @Override
        public DiscoveryItemInfo[] newArray(int size) {
            return new DiscoveryItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Written as key then switch; the parcel constructor reads back in that same order.
        dest.writeString(itemKey);
        dest.writeInt(switchs);
    }

    public DiscoveryItemInfo(Parcel source) {

        itemKey = source.readString();
        switchs = source.readInt();
    }
}
