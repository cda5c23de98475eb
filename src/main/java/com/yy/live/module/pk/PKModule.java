/*
 * Places the PK controller into a live room module. onInit allocates a layout, records the current
 * orientation in IPkCore, and builds, attaches and creates the controller once.
 * onOrientationChanged refreshes the same IPkCore value and forwards the change to the controller.
 * onDispose destroys the controller and drops the reference, so a later init builds a new one.
 */
package com.yy.live.module.pk;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

/**
 * PK 模块
 */
public class PKModule extends ELBasicModule<PKController> {



    public PKController presenter;

    /**
     * Carries the live type that the caller chooses for the controller.
     */
    public static class PKModuleParameter extends ModuleInitialParameter {
        public int liveType;

        public PKModuleParameter(int liveType) {
            this.liveType = liveType;
        }

        public static int getLiveType(PKModuleParameter pkModuleParameter) {
            return pkModuleParameter.liveType;
        }
    }

    @Override
    public void onInit(ELModuleContext moduleContext, String moduleStartType) {
        super.onInit(moduleContext, moduleStartType);

        RelativeLayout rootView = moduleContext.allocateLayout(PKModule.this);

        // The landscape flag is stored through setPkEnabled before the controller exists, and
        // again on every orientation change.
        CoreFactory.getCore(IPkCore.class).setPkEnabled(component.isLandScapeMode());

        MLog.info("PKModule", "init, mPKController == null ? %b, mComponent.isLandScapeMode()= %b",
                presenter == null, component.isLandScapeMode());

        // The guard makes a repeated init keep the existing controller.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attach(activity);
            presenter.create(moduleContext.getBundle(), rootView);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public PKController createPresenter() {
        super.createPresenter();
        MLog.info("PKModule", "createPresenter");
        PKModuleParameter parameters = (PKModuleParameter) getInitialParameter();
        // Without an initial parameter, the live type falls back to 0; a parameter of any other
        // ModuleInitialParameter type makes the cast throw a ClassCastException.
        int liveType = parameters != null ? PKModuleParameter.getLiveType(parameters) : 0;
        return new PKController(liveType);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        CoreFactory.getCore(IPkCore.class).setPkEnabled(component.isLandScapeMode());
        MLog.info("PKModule", "onOrientationChanges mPKController == null ? %b,  isLandscape=%b", presenter == null, isLandscape);
        if (presenter != null) {
            presenter.orientationChanged(isLandscape);
        }
    }

}
