/*
 * Makes a container's MVP delegate always return a ContainerMvpPresenter. The presenter obtained
 * by the base delegate is kept when it is one, and otherwise a plain ContainerMvpPresenter is
 * created in its place.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import com.yy.mobile.mvp.MvpInnerDelegate;
import com.yy.mobile.mvp.MvpInnerDelegateCallback;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.log.MLog;

/**
 *<p>Container 的默认Presenter是{@link ContainerMvpPresenter}
 * 其他模板如果要使用其他的Presenter 必须继承于ContainerMvpPresenter </p>
 **/

public class ContainerMvpInnerDelegate<P extends ContainerMvpPresenter<V>, V extends MvpView> extends MvpInnerDelegate<P, V> {
    public ContainerMvpInnerDelegate(MvpInnerDelegateCallback<P, V> callback) {
        super(callback);
    }

    @Override
    public P obtainPresenter() {
        // If the base delegate returns null, the instanceof check fails and the fallback presenter
        // is created.
        MvpPresenter<V> containerMvpPresenter = super.obtainPresenter();
        MLog.logFormat("ContainerMvpInnerDelegate", "containerMvpPresenter = %s", containerMvpPresenter);
        if (containerMvpPresenter instanceof ContainerMvpPresenter) {
            return (P) containerMvpPresenter;
        }
        return (P) new ContainerMvpPresenter<>();
    }
}
