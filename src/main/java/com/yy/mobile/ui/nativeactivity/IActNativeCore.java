/*
 * Core contract for starting a native activity from a fragment class or a ready view, and for
 * closing one by name.
 */
package com.yy.mobile.ui.nativeactivity;

import android.view.View;

import com.yy.mobile.ui.NativeActivityFragment;
import com.garvato.core.IBaseCore;

public interface IActNativeCore extends IBaseCore {

    void startActNative(String actName, Class<? extends NativeActivityFragment> clz, long filterId);

    void closeActNative(String actName);

    void startActNativeWithView(String actName, View actView, int width, int height, long filterId);

}
