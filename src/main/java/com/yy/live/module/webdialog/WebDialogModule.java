/*
 * Owns a CommonWebDialogController for PRIORITY_LOW dialogs together with a
 * GatherWebPageController. Each is built once in init, disposed and nulled in onDispose, and told
 * about visibility changes. The common controller responds by reapplying its layout.
 */
package com.yy.live.module.webdialog;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.union.builtin.R;
import com.garvato.core.webdialog.WebDialogDataInfo;

public class WebDialogModule extends ELBasicModule {

    public CommonWebDialogController commonDialogController;
    public GatherWebPageController gatherPageController;

    @Override
    public void init(ELModuleContext context, String cid) {
        super.init(context, cid);
        // The PRIORITY_LOW level means this controller reacts only to requests whose uiLevel is
        // PRIORITY_LOW, leaving PRIORITY_HIGH requests to TopWebDialogModule's controller.
        if (commonDialogController == null) {
            commonDialogController = new CommonWebDialogController(hostFragment.getChildFragmentManager(),
                    R.id.down_answcard_web_dialog_containter,
                    WebDialogDataInfo.PRIORITY_LOW, null);
            commonDialogController.attach(activity);
            commonDialogController.create(context.getBundle(), context.allocateLayout(this));
        }
        if (gatherPageController == null) {
            gatherPageController = new GatherWebPageController();
            gatherPageController.setActivity(activity);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        if (commonDialogController != null) {
            commonDialogController.destroyDialog();
            commonDialogController = null;
        }
        // Each controller is checked and nulled separately, so disposing one does not depend on
        // the other having been created.
        if (gatherPageController != null) {
            gatherPageController.destroy();
            gatherPageController = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if(commonDialogController != null) {
            commonDialogController.onHostVisibilityChanged(visible);
        }
        if(gatherPageController != null) {
            gatherPageController.onVisibleChanged(visible);
        }
    }
}
