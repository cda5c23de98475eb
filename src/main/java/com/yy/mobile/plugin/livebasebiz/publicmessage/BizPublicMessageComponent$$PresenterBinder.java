/*
 * Pairs a BizPublicMessageComponent with a new LivePublicScreenPresenter. bindPresenter stores the
 * component and returns the presenter it just created, replacing any earlier one. unbindPresenter
 * drops both references.
 */
package com.yy.mobile.plugin.livebasebiz.publicmessage;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;

public class BizPublicMessageComponent$$PresenterBinder<P extends LivePublicScreenPresenter, V extends BizPublicMessageComponent> implements PresenterBinder<P, V> {

    // 成员变量
    public BizPublicMessageComponent component;
    public LivePublicScreenPresenter presenter;

    // 初始化变量
    private void initPresenter() {
    }

    // 回收变量
    private void releasePresenter() {
    }

    @Override
    public LivePublicScreenPresenter bindPresenter(BizPublicMessageComponent component) {
        this.component = component;
        // A new presenter is made on every bind, so one created by an earlier bind is not reused.
        presenter = new LivePublicScreenPresenter();

        initPresenter();
        // 返回创建的presenter
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        releasePresenter();

        // After unbind, both fields are null until the next bindPresenter call.
        component = null;
        presenter = null;
    }
}
