/*
 * Abstract API that shows a native view at a given size for a uid and opens activity pages from
 * JSON info or from an activity info id.
 */
package com.yy.mobile.liveapi.actnative;

import android.view.View;

import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class IActNativeApi extends BaseApi {

    public abstract void showNativeView(String title, View view, int width, int height, long uid);

    /**
     * Deprecated; the fragment class passed in must extend NativeActivityFragment.
     */
    @Deprecated
    public abstract void openNativeActivity(String jsonInfo, Class<? extends NativeActivityFragment> fragmentClazz, long uid);

    public abstract void openActivity(String actInfoId);

}
