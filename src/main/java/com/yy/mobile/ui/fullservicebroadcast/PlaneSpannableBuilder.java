package com.yy.mobile.ui.fullservicebroadcast;

import android.text.SpannableString;

/**
 * Set text size, gravity, bold and color, then build() the SpannableString.
 */
public interface PlaneSpannableBuilder {

    public void setTextSize(int textSize);
    public void setGravity(int gravity);
    public void setBold(boolean bold);
    public void setTextColor(int color);

    public SpannableString build();
}
