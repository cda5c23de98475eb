/*
 * Wraps one Android SpannableString, kept by reference in a public mutable field rather than
 * copied.
 */
package com.duowan.mobile.entlive.events;

import android.text.SpannableString;

public final class IGiftClient_onFreeGift_TipsShow_EventArgs {
    public SpannableString tips;

    public IGiftClient_onFreeGift_TipsShow_EventArgs(SpannableString tips) {
        this.tips = tips;
    }
}
