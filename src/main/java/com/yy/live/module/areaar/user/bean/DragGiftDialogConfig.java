/*
 * A Parcelable holder for one drag-gift dialog's settings: gift id, paid flag, gift amount, group,
 * target uid, several URL and guide strings, and a free-form string map. It is filled through the
 * no-arg constructor and setters. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.yy.live.module.areaar.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class DragGiftDialogConfig implements Parcelable {


    public int giftId;
    public boolean isPaidGift;
    public String giftUrl;
    public Long giftAmount;
    public int giftGroup;
    public long toUid;
    public String modelUrl;
    public String areaGuideFingerMove;
    public String areaGuideFingerClick;
    /**
     * Starts as an empty map, so a config built with the no-arg constructor writes a pair count of
     * 0.
     */
    public Map<String, String> extend = new HashMap<>();

    public DragGiftDialogConfig() {

    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. A field added to one method
     * must go at the same position in the other, or every later value is read from the wrong
     * place.
     */
    public DragGiftDialogConfig(Parcel in) {
        giftId = in.readInt();
        // The boolean travels as an int: it is written as 1 or 0, and any non-zero value reads
        // back as true.
        isPaidGift = in.readInt() != 0;
        giftUrl = in.readString();
        giftAmount = in.readLong();
        giftGroup = in.readInt();
        toUid = in.readLong();
        modelUrl = in.readString();
        areaGuideFingerMove = in.readString();
        areaGuideFingerClick = in.readString();
        // The map arrives as a count followed by that many key/value string pairs. For example,
        // count 2 is followed by k1, v1, k2, v2, and the map is pre-sized to that count.
        int extendSize = in.readInt();
        extend = new HashMap<>(extendSize);
        for (int i = 0 ; i < extendSize ; i++) {
            String key = in.readString();
            String value = in.readString();
            extend.put(key, value);
        }
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<DragGiftDialogConfig> CREATOR = new Creator<DragGiftDialogConfig>() {
        @Override
        public DragGiftDialogConfig createFromParcel(Parcel in) {
            return new DragGiftDialogConfig(in);
        }

        @Override
        public DragGiftDialogConfig[] newArray(int size) {
            return new DragGiftDialogConfig[size];
        }
    };

    public String getAreaGuideFingerClick() {
        return areaGuideFingerClick;
    }

    public void setAreaGuideFingerClick(String areaGuideFingerClick) {
        this.areaGuideFingerClick = areaGuideFingerClick;
    }

    public String getAreaGuideFingerMove() {
        return areaGuideFingerMove;
    }

    public void setAreaGuideFingerMove(String areaGuideFingerMove) {
        this.areaGuideFingerMove = areaGuideFingerMove;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public boolean isPaidGift() {
        return isPaidGift;
    }

    public void setPaidGift(boolean paidGift) {
        isPaidGift = paidGift;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public Long getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(Long giftAmount) {
        this.giftAmount = giftAmount;
    }

    public int getGiftGroup() {
        return giftGroup;
    }

    public void setGiftGroup(int giftGroup) {
        this.giftGroup = giftGroup;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(giftId);
        dest.writeInt(isPaidGift ? 1 : 0);
        dest.writeString(giftUrl);
        dest.writeLong(giftAmount);
        dest.writeInt(giftGroup);
        dest.writeLong(toUid);
        dest.writeString(modelUrl);
        dest.writeString(areaGuideFingerMove);
        dest.writeString(areaGuideFingerClick);
        // The size goes first so the reading constructor knows how many key/value pairs follow.
        // Iteration order does not matter because the reader rebuilds a map.
        dest.writeInt(extend.size());
        for (Map.Entry<String, String> en : extend.entrySet()) {
            dest.writeString(en.getKey());
            dest.writeString(en.getValue());
        }
    }
}
