/*
 * Immersion base activity whose only change is to serve its resources through SmallProxy.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base;

import android.content.res.Resources;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.small.SmallProxy;

/**
 * 状态栏处理通用基类
 */
public class ImmersionAty<P extends MvpPresenter<V>, V extends MvpView>
        extends BaseImmersionAty<P, V> {
    @Override
    public Resources getResources() {
        // SmallProxy receives the activity and the default resources from super.
        return SmallProxy.getPluginResources(getActivity(), super.getResources());
    }

}
