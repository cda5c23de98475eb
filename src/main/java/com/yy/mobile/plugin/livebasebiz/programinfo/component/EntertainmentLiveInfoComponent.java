/*
 * Host info component whose lifecycle overrides log and then defer to BaseLiveInfoComponent.
 * addNobleGradeView moves a supplied view into nobleGradeLayout and shows that layout.
 * DelegateBind names EntertainmentLiveInfoPresenter, the same type the PresenterBinder class in
 * this package creates.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.livebizwrapper.programinfo.component.BaseLiveInfoComponent;
import com.yy.mobile.plugin.livebasebiz.programinfo.presenter.EntertainmentLiveInfoPresenter;
import com.yy.mobile.plugin.livebasebiz.programinfo.view.IEntertainmentLiveInfoView;
import com.yy.mobile.util.log.MLog;

/**
 * 直播间头部主播信息组件，由 {@link EntertainmentLiveInfoPresenter} 驱动。
 */
@DelegateBind(presenter = EntertainmentLiveInfoPresenter.class)
public class EntertainmentLiveInfoComponent extends BaseLiveInfoComponent<EntertainmentLiveInfoPresenter, IEntertainmentLiveInfoView> implements IEntertainmentLiveInfoView {

    public static final String TAG = "EntertainmentLiveInfoComponent";

    public EntertainmentLiveInfoComponent() {
    }

    /**
     * Same result as the no-argument constructor. EntLiveInfoTransitionComponent uses it as its
     * fallback fragment.
     */
    public static EntertainmentLiveInfoComponent newInstance(){
        return new EntertainmentLiveInfoComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate:");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.info(TAG, "onViewCreated:");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView:");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume: testliveinfo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addNobleGradeView(View pNobleGradeView) {
        MLog.info(TAG, "addNobleGradeView:");
        // Does nothing if either the supplied view or nobleGradeLayout is null.
        if (pNobleGradeView == null || nobleGradeLayout == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that is still attached, so it is detached first. If the view is already in
        // nobleGradeLayout, this moves it to the end instead of adding it twice.
        if(pNobleGradeView.getParent() != null) {
            ((ViewGroup) pNobleGradeView.getParent()).removeView(pNobleGradeView);
        }
        nobleGradeLayout.addView(pNobleGradeView);
        nobleGradeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNobleGradeView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
