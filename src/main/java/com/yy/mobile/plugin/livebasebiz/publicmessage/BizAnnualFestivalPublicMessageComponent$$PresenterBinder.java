/*
 * Pairs a BizAnnualFestivalPublicMessageComponent with a new LivePublicScreenPresenter and forgets
 * both on unbind. Each bindPresenter call creates a fresh presenter and overwrites both fields.
 * unbindPresenter nulls them, so the binder holds neither object afterward.
 */
package com.yy.mobile.plugin.livebasebiz.publicmessage;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;

public class BizAnnualFestivalPublicMessageComponent$$PresenterBinder<P extends LivePublicScreenPresenter, V extends BizAnnualFestivalPublicMessageComponent> implements PresenterBinder<P, V> {

    // 成员变量
    public BizAnnualFestivalPublicMessageComponent component;
    public LivePublicScreenPresenter presenter;

    // 初始化变量
    private void initPresenter() {
    }

    // 回收变量
    private void releasePresenter() {
    }

    @Override
    public LivePublicScreenPresenter bindPresenter(BizAnnualFestivalPublicMessageComponent component) {
        this.component = component;
        presenter = new LivePublicScreenPresenter();

        initPresenter();
        // 返回创建的presenter
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        releasePresenter();

        // Clearing both references means the binder no longer keeps the component or presenter
        // reachable.
        component = null;
        presenter = null;
    }
}
