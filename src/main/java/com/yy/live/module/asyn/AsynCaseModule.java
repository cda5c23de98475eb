/*
 * On init, a module reads an async switch from the Publess-provided RevenueModulesUnitData. When
 * the switch is 1 it allocates a layout and starts an AsynCaseController in it. It reports async
 * support, and otherwise only logs inflation completion and orientation changes.
 */
package com.yy.live.module.asyn;

import android.widget.RelativeLayout;

import com.example.configcenter.Publess;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.util.log.MLog;
import com.garvato.liveapi.revenuemodules.RevenueModulesUnitData;

/**
 * 异步加载相关业务模块
 */
public class AsynCaseModule extends ELBasicModule implements IAsynModule {

    public static final String TAG = "AsynCaseModule";

    public AsynCaseController controller;

    @Override
    public void init(ELModuleContext context, String id) {
        super.init(context, id);
        MLog.info(TAG, "#init");
        // Defaults to 1, so the controller is still created when the config object or its data is
        // absent.
        int switchError = 1;
        if (Publess.of(RevenueModulesUnitData.class) != null
                && Publess.of(RevenueModulesUnitData.class).getData() != null){
            switchError = Publess.of(RevenueModulesUnitData.class).getData().getModuleAsynSwitch();
        }
        // Any other value leaves controller null and allocates no layout.
        if (switchError == 1){
            RelativeLayout layout = context.allocateLayout(this);
            controller = new AsynCaseController();
            // activity comes from the base module. The layout must be allocated first because the
            // controller is given it here.
            controller.init(activity, layout, this);
        }
    }

    @Override
    public boolean supportsAsync() {
        return true;
    }

    @Override
    public void onInflated() {
        // 单纯调用到此处说明异步加载成功
        MLog.info(TAG, "#asynLoadComplete");
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.infoTagged(TAG, "#onOrientationChanges isLandscape:%s", isLandscape);
    }

}
