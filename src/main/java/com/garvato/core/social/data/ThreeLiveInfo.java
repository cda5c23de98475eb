/*
 * Groups up to three LiveItemInfo entries as left, center and right slots. Equality compares slot
 * by slot using LiveItemInfo.equals, so the same items placed in different slots are not equal.
 */
package com.garvato.core.social.data;

public class ThreeLiveInfo {

    public LiveItemInfo leftLive;
    public LiveItemInfo centerLive;
    public LiveItemInfo rightLive;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ThreeLiveInfo.class != o.getClass()) return false;

        final ThreeLiveInfo threeLiveInfo = (ThreeLiveInfo) o;

        // Each slot is compared null-safely: two nulls match, and null against an item does not.
        if (leftLive != null ? !leftLive.equals(threeLiveInfo.leftLive) : threeLiveInfo.leftLive != null) return false;
        if (centerLive != null ? !centerLive.equals(threeLiveInfo.centerLive) : threeLiveInfo.centerLive != null)
            return false;
        return rightLive != null ? rightLive.equals(threeLiveInfo.rightLive) : threeLiveInfo.rightLive == null;
    }

    /**
     * Combines the three slot hashes in slot order with a factor of 31, with 0 for an empty slot,
     * matching the slot-sensitive equals.
     */
    @Override
    public int hashCode() {
        int result = leftLive != null ? leftLive.hashCode() : 0;
        result = 31 * result + (centerLive != null ? centerLive.hashCode() : 0);
        result = 31 * result + (rightLive != null ? rightLive.hashCode() : 0);
        return result;
    }
}
