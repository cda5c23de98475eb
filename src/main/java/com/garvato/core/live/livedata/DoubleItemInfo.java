/*
 * DoubleItemInfo pairs two HomeItemInfo entries with display flags and a cursor, currentPos, that
 * selects which entry is current. Through IHPPreCache it reports the URLs of both entries, first
 * then second. Equality looks only at the two entries, and the copy constructor and clone both
 * share the same entry objects rather than copying them.
 */
package com.garvato.core.live.livedata;

import com.google.gson.annotations.SerializedName;
import com.garvato.core.live.cache.IHPPreCache;

import java.util.ArrayList;
import java.util.List;

public class DoubleItemInfo implements Cloneable, IHPPreCache {
    public int fromType;
    public int silentPlay;
    public int subscribeStyle;
    public HomeItemInfo first;
    public HomeItemInfo second;
    public int currentPos;

    @SerializedName("tagType")
    public int tagType = 2; //双列
    public boolean hasStatistic = false;

    /**
     * Both entries start as empty HomeItemInfo objects rather than null;
     * DoubleItemInfo$TypeAdapter.read relies on this when a key is missing.
     */
    public DoubleItemInfo() {
        first = new HomeItemInfo();
        second = new HomeItemInfo();
    }

    public void setCurrentPos(int curPos) {
        currentPos = curPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Only first and second take part; two objects that differ just in fromType, flags or
     * currentPos still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        // If the object is compared with itself then return true
        if (o == this) {
            return true;
        }

        // Only objects of exactly this class can be equal
        if (o == null || DoubleItemInfo.class != o.getClass()) {
            return false;
        }
        DoubleItemInfo peer = (DoubleItemInfo) o;
        // Compare the data members and return accordingly
        return (first == null ? peer.first == null : first.equals(peer.first))
                && (second == null ? peer.second == null : second.equals(peer.second));
    }

    @Override
    public List<String> getUrls() {
        // URLs come from first and then second, and a null entry adds nothing, so both null gives
        // an empty list.
        ArrayList<String> list = new ArrayList<>();
        if (first != null) {
            list.addAll(first.getUrls());
        }
        if (second != null) {
            list.addAll(second.getUrls());
        }
        return list;
    }

    @Override
    public String toString() {
        return "DoubleItemInfo{" +
                "fromType=" + fromType +
                ", silentPlay=" + silentPlay +
                ", subscribeStyle=" + subscribeStyle +
                ", first=" + toSimpleString(first) +
                ", second=" + toSimpleString(second) +
                '}';
    }

    /**
     * Only a value of 1 selects second; 0 and every other value, negatives included, select first.
     */
    public HomeItemInfo getCurrentItem() {
        return currentPos == 1 ? second : first;
    }

    @Override
    public DoubleItemInfo clone() throws CloneNotSupportedException {
        return (DoubleItemInfo) super.clone();
    }

    public static String toSimpleString(HomeItemInfo itemInfo) {
        // Returns null for a null item instead of throwing, so toString works with a missing
        // entry.
        return itemInfo == null ? null : itemInfo.simpleToString();
    }

    /**
     * Copies references, so both objects share the same entries. silentPlay, currentPos and
     * hasStatistic are not copied and start at 0, 0 and false. This constructor does not create
     * new HomeItemInfo objects the way the no-argument one does.
     */
    public DoubleItemInfo(DoubleItemInfo item) {
        first = item.first;
        second = item.second;
        tagType = item.tagType;
        fromType = item.fromType;
        subscribeStyle = item.subscribeStyle;
    }
}
