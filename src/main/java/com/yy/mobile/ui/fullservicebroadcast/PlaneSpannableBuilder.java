package com.yy.mobile.ui.fullservicebroadcast;

import android.text.SpannableString;

/**
 * Set the name, "送给" and gift number colors and bold, then build() the SpannableString.
 */
public interface PlaneSpannableBuilder {

    public void setNameColor(int color);
    public void setSonggeiColor(int color);
    public void setBold(boolean bold);
    public void setGiftNumberColor(int color);

    public SpannableString build();
}
