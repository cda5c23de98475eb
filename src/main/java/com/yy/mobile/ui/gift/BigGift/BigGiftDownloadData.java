/*
 * Holds a single int count, set through setCount and printed by toString as
 * BigGiftDownloadData{count=N}.
 */
package com.yy.mobile.ui.gift.BigGift;

public class BigGiftDownloadData {
    public int count;

    public BigGiftDownloadData() {
    }

    public void setCount(int c) {
        count = c;
    }

    @Override
    public String toString() {
        return "BigGiftDownloadData{" +
                "count=" + count +
                '}';
    }
}
