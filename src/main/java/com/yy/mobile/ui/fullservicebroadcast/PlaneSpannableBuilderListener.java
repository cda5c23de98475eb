/*
 * Callback interface whose single method, onBuilt, receives a built SpannableString.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.text.SpannableString;

public interface PlaneSpannableBuilderListener {

    public void onBuilt(SpannableString spannableString);
}
