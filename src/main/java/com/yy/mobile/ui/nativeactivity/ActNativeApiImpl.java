/*
 * Implements IActNativeApi by forwarding each call, with its arguments unchanged, to the
 * IActNativeCore looked up from CoreFactory on every call; nothing is stored here.
 */
package com.yy.mobile.ui.nativeactivity;

import android.view.View;

import com.yy.mobile.liveapi.actnative.IActNativeApi;
import com.yy.mobile.ui.NativeActivityFragment;
import com.garvato.core.CoreFactory;

public class ActNativeApiImpl extends IActNativeApi {

    @Override
    public void openNativeActivity(String actName, Class<? extends NativeActivityFragment> clz, long filterId) {
        CoreFactory.getCore(IActNativeCore.class).startActNative(actName, clz, filterId);
    }

    @Override
    public void showNativeView(String actName, View actView, int width, int height, long filterId) {
        CoreFactory.getCore(IActNativeCore.class).startActNativeWithView(actName, actView, width, height, filterId);
    }

    @Override
    public void openActivity(String actName) {
        CoreFactory.getCore(IActNativeCore.class).closeActNative(actName);
    }

}
