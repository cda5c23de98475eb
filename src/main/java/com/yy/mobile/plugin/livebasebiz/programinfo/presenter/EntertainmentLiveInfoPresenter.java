/*
 * Presenter for the entertainment live-info view that adds a noble-grade view when the matching
 * bus event arrives. onEventBind creates one binder lazily and binds it, and onEventUnBind unbinds
 * that same binder. Both run after the superclass hooks.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.presenter;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.programinfo.presenter.CommonLiveInfoPresenter;
import com.yy.mobile.plugin.livebasebiz.programinfo.view.IEntertainmentLiveInfoView;

public class EntertainmentLiveInfoPresenter extends CommonLiveInfoPresenter<IEntertainmentLiveInfoView> {
    public static final String TAG32 = "EntertainmentLiveInfoPresenter";
    public EventBinder eventBinder;

    public void onAddNobleGradeView(IProgramInfoClient_onAddNobleGradeView_EventArgs args) {
        // With no attached view the event is dropped, so args.view is only read while a view
        // exists.
        if (getView() != null) {
            getView().addNobleGradeView(args.view);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and kept in the field, so rebinding reuses it and
        // onEventUnBind reaches the same instance.
        if (eventBinder == null) {
            eventBinder = new EntertainmentLiveInfoPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder eventBinder = this.eventBinder;
        // If onEventBind never ran, the field is null and unbinding does nothing beyond the
        // superclass call.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
