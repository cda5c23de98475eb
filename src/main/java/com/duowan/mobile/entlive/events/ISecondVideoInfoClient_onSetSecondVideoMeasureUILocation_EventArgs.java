/*
 * Immutable event payload that pairs a visibility flag with RelativeLayout.LayoutParams. The field
 * is final but the params object itself remains mutable, so any change to it is seen by every
 * holder.
 */
package com.duowan.mobile.entlive.events;

import android.widget.RelativeLayout;

public final class ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs {
    public final boolean visible;
    public final RelativeLayout.LayoutParams layoutParams;

    public ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs(boolean visible, RelativeLayout.LayoutParams layoutParams) {
        this.visible = visible;
        this.layoutParams = layoutParams;
    }
}
