/*
 * Shows one of two prompts for a recharge request: a confirm dialog that leads to the bind-phone
 * screen, or an SMS code dialog filled with description, phone and context strings. The confirm
 * path keeps one DialogLinkManager in a field and reuses it while its dialog is showing. Every
 * button callback clears that field, so the next call builds a fresh manager.
 */
package com.yy.mobile.ui.recharage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.pay.SMSCodeDialog;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.recharage.RechargeApi;

public class RechargeApiImpl extends RechargeApi {
    public static final String TAG = "RechargeApiImpl";

    /**
     * Created lazily on the first startRecharge call and set back to null by each listener
     * callback; while it exists and its dialog is showing, further calls are dropped.
     */
    public DialogLinkManager dialogLinkManager;

    @Override
    public void startRecharge(final Activity activity, String errMsg) {
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(activity);
        }
        // Stops a second confirm dialog from stacking when the request arrives again before the
        // user answers.
        if (dialogLinkManager.isDialogShowing()) {
            return;
        }
        dialogLinkManager.showOkCancelDisDialog("安全认证", errMsg, "取消",
                "确定", false,
                false, new DialogLinkManager.SampleOkExitDialogListener(){
                    @Override
                    public void onOk() {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toBindPhoneNumberActivity(activity, false);
                        // Clearing the field after navigating means the next call binds a new
                        // manager to whatever activity it is given, not the first one.
                        dialogLinkManager = null;
                    }
                    @Override
                    public void onCancel() {
                        dialogLinkManager = null;
                    }
                    @Override
                    public void onExit() {
                        dialogLinkManager = null;
                    }
                });
    }

    @Override
    public void startRechargeWithParams(Context act, String desc, String phone, String context) {
        PopupComponent dialof =SMSCodeDialog.newInstance();
        // Only a FragmentActivity has the support FragmentManager the dialog needs; any other
        // Context shows nothing.
        if (act instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) act).getSupportFragmentManager();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("DESC", desc);
                bundle.putString("PHONE", phone);
                bundle.putString("CONTEXT", context);
                dialof.show(fragmentManager, bundle, "SMS_Dialog");
            } catch (Exception e) {
                MLog.info(TAG, "showSMSVerificationDialog error:" + e);
            }
        }
    }
}
