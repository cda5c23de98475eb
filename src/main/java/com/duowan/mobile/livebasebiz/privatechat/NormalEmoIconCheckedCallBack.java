/*
 * Supplies a CompoundButton check-change listener on demand for whoever holds this callback.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import android.widget.CompoundButton;

public interface NormalEmoIconCheckedCallBack {

    CompoundButton.OnCheckedChangeListener getCheckedListener();
}
