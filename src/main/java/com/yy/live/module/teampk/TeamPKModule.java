/*
 * Keeps the PK core's enabled flag in step with the host fragment's landscape mode, setting it on
 * attach and on every orientation change. Owns a TeamPkDialogController that is created once and
 * released on dispose.
 */
package com.yy.live.module.teampk;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.garvato.core.CoreFactory;

public class TeamPKModule extends ELBasicModule{

    public TeamPkDialogController dialogController;

    @Override
    public void attachContext(ELModuleContext moduleContext, String moduleName) {
        super.attachContext(moduleContext, moduleName);
        CoreFactory.getCore(IPkCore.class).setPkEnabled(fragment.isLandScapeMode());
        if (dialogController == null) {
            dialogController = new TeamPkDialogController();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (dialogController != null) {
            dialogController.destory();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // The flag comes from fragment.isLandScapeMode(), not from the isLandscape argument.
        CoreFactory.getCore(IPkCore.class).setPkEnabled(fragment.isLandScapeMode());
    }
}
