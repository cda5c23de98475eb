/*
 * Wraps one CommonWebDialogController for PRIORITY_HIGH dialogs. init builds it once, using the
 * host fragment's child FragmentManager and a layout allocated for this module. onDispose tears
 * the dialog down, and visibility changes make it reapply its layout.
 */
package com.yy.live.module.webdialog;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.union.builtin.R;
import com.garvato.core.webdialog.WebDialogDataInfo;

public class TopWebDialogModule extends ELBasicModule {

    public CommonWebDialogController webDialogController;

    @Override
    public void init(ELModuleContext context, String cid) {
        super.init(context, cid);
        // The null check means a repeated init keeps the existing controller instead of building a
        // second one.
        if (webDialogController == null) {
            webDialogController = new CommonWebDialogController(hostFragment.getChildFragmentManager(),
                    R.id.top_web_dialog_containter,
                    WebDialogDataInfo.PRIORITY_HIGH, null);
            webDialogController.attach(activity);
            webDialogController.create(context.getBundle(), context.allocateLayout(this));
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (webDialogController != null) {
            webDialogController.destroyDialog();
            // Nulled so that later visibility callbacks skip the disposed controller.
            webDialogController = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if(webDialogController != null) {
            webDialogController.onHostVisibilityChanged(visible);
        }
    }
}
