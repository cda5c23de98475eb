/*
 * Shows a pushed big-customer tip in an OK dialog. A static instance is created at class
 * initialization and binds itself in its constructor, so tip events reach showBigCustomerDialog
 * through BigCustomerBroadcastReceiver$$EventBinder. Each valid event first reports the user's
 * online status to IBigCustomerCore, then shows the dialog over the current activity.
 */
package com.garvato.core.bigcustomer;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

/**
 *<p> 大客户通知过来的要弹框的操作 </p>
 *
 */
public class BigCustomerBroadcastReceiver extends EmptyEventCompat {
    public static final String TAG = "BigCustomerBroadcastReceiver";

    /**
     * The public constructor also binds, so each extra instance gets its own binder and
     * subscription.
     */
    public static BigCustomerBroadcastReceiver instance = new BigCustomerBroadcastReceiver();

    public BigCustomerBroadcastReceiver() {
        onEventBind();
    }

    public static BigCustomerBroadcastReceiver getInstance() {
        return instance;
    }

    /** 这个是通知过来的大客户弹框 */
    public void showBigCustomerDialog(BigCustomerTipRspEvent args) {
        // Events without a tip or uuid are ignored before anything is reported or shown.
        if (args == null || FP.isNullOrEmpty(args.getTip()) || FP.isNullOrEmpty(args.getUuid())) {
            return;
        }
        MLog.info(TAG, "[onPushBigCustomerDialog] args.getTip() = " + args.getTip() + "args.getUuid() == " + args.getUuid());
        if (CoreFactory.getCore(IBigCustomerCore.class) != null) {
            CoreFactory.getCore(IBigCustomerCore.class).reportBigCustomerOnlineStatus(LoginUtilHomeApi.getValidUid(), args.getUuid());
        }

        // The status report is sent even when no valid activity exists; only the dialog is
        // skipped.
        if (!ActUtils.INSTANCE.isContextValid(
                YYActivityManager.INSTANCE.getCurrentActivity())) {
            return;
        }

        DialogManager dialogManager = new DialogManager(
                YYActivityManager.INSTANCE.getCurrentActivity());
        OkDialog okDialog = new OkDialog(args.getTip(),
                false, new OkDialogListener() {
            @Override
            public void onOk() {

            }
        });
        dialogManager.showDialog(okDialog);
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so binding again after unbinding goes through the
        // same binder.
        if (eventBinder == null) {
            eventBinder = new BigCustomerBroadcastReceiver$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
