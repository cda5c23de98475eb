/*
 * Supplies a View on demand; it is stored through setNobleIconEntranceCallBack and returned by
 * getNobleIconEntrance.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import android.view.View;

public interface NobleIconEntraceCallBack {

    View getIconView();
}
