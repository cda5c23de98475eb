/*
 * Absolute-size span that also carries an originSize beside the size handed to AbsoluteSizeSpan.
 * Each constructor forwards unchanged to the matching superclass one.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.os.Parcel;
import android.text.style.AbsoluteSizeSpan;

public class CusAbsoluteSizeSpan extends AbsoluteSizeSpan {
    /**
     * Never passed to the superclass. It stays 0 until setOriginSize is called.
     */
    public int originSize;

    public CusAbsoluteSizeSpan(int size) {
        super(size);
    }

    public int getOriginSize() {
        return this.originSize;
    }

    public void setOriginSize(int originSize) {
        this.originSize = originSize;
    }

    public CusAbsoluteSizeSpan(int size, boolean dip) {
        super(size, dip);
    }

    public CusAbsoluteSizeSpan(Parcel parcel) {
        super(parcel);
    }
}
