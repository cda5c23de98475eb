/*
 * Hosts the entertainment room template. Creating the view inflates the layout and attaches a
 * fresh appearance-animation controller to it. onViewCreated starts UBC reporting, and
 * onDestroyView stops it and destroys the controller. handlerImmersive applies or resets immersion
 * on the content area and the subtitle area, depending on full-screen mode and full style.
 * Activity results are passed on to every child fragment. A back press the parent leaves unhandled
 * is offered to the IRoomBackActionDeversity core.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.newslide.levelanim.ComponentAppearAnimCtrl;
import com.duowan.mobile.basemedia.watchlive.newslide.levelanim.IComponentAppearCtrl;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.UBCReportUtils;
import com.yy.mobile.basemedia.IRoomBackActionDeversity;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

/**
 * <p> 娱乐的模板
 */
public class EntertainmentComponentContainer extends AbstractComponentContainer {

    public static final String TAG = "EntertainmentComponentContainer";

    /**
     * Assigned only in onCreateView, so it stays null until the view is created. handlerImmersive
     * checks it for that reason.
     */
    public View rootView;
    /**
     * 组件出场动画控制器
     */
    public IComponentAppearCtrl appearCtrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_model_entertainment, container, false);
        MLog.info(TAG, "修改了主播端的布局");
        // Each onCreateView builds a new controller bound to the newly inflated root, replacing
        // any earlier one.
        appearCtrl = new ComponentAppearAnimCtrl();
        appearCtrl.attach(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reporting started here is stopped in onDestroyView, so each view lifetime gets one
        // start/stop pair.
        UBCReportUtils.INSTANCE.startReporting();
    }

    @Override
    public void onContainerInitDone() {
        super.onContainerInitDone();
        MLog.info(TAG, "onContainerInitDone");
        // appearCtrl is null if onCreateView never ran, so it is checked before use.
        if (appearCtrl != null) {
            appearCtrl.onDetach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UBCReportUtils.INSTANCE.stopReporting();
        // The field is not cleared after onDestroy. It keeps the destroyed controller until the
        // next onCreateView replaces it.
        if (appearCtrl != null) {
            appearCtrl.onDestroy();
        }
    }

    @Override
    public void handlerImmersive(boolean fullScreen) {
        super.handlerImmersive(fullScreen);
        // When not full-screen, the content area always gets immersion support, and the subtitle
        // area gets it only when not full style. In full-screen, both areas are reset.
        if (!fullScreen) {
            if (rootView != null) {
                // Both ids must resolve to FrameLayouts in this layout, or the casts throw.
                supportImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"娱乐模板");
                if (!isFullStyle()) {
                  supportImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"娱乐模板-字幕区");
                }else {
                  resetImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"娱乐模板-字幕区");
                }
            }
        }else{
            if (rootView != null) {
                resetImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"娱乐模板");
                resetImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"娱乐模板-字幕区");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment receives the same request code, whether or not it started the
        // request. Each child must filter by code itself.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean res = super.onBackPressed();
        MLog.info(TAG, "onBackPressed: backPressed : " + res);

        // The core is consulted only when the parent did not consume the press.
        if (!res) {
            // 未处理时交给 IRoomBackActionDeversity 处理
            IRoomBackActionDeversity openCore = ICoreManagerBase.getCore(IRoomBackActionDeversity.class);
            // The press counts as consumed only when the core exists and reports it handled. The
            // landscape flag is passed on so the core can decide. Otherwise the method logs and
            // returns the parent's false result.
            if (openCore != null && openCore.handleBackPress(getActivity(), isLandScapeMode())) {
                return true;
            } else {
                MLog.infoTagged(TAG, "onBackPressed called, IRoomBackActionDeversity do nothing: %s", openCore);
            }
        }

        return res;
    }
}
