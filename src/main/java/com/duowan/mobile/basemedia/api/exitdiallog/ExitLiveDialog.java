/*
 * Shows a confirmation dialog when leaving a live room, but only when the live template singleton
 * holds a SwipNextMsg whose enabled flag is set. A registered hook delegate in DialogHookManager
 * draws the dialog if one exists; otherwise an OkCancelDialog is shown through the injected
 * DialogManager. Both paths send their button presses to onOkClicked or onCancelClicked, which
 * report ACTION_OK or ACTION_CANCEL to the optional listener. Confirming also clears the
 * template's SwipNextMsg, so a later showExitDialog does nothing until a new message is set.
 */
package com.duowan.mobile.basemedia.api.exitdiallog;

import com.duowan.mobile.basemedia.api.hook.DialogHookManager;
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 离开直播的Dialog
 */
public class ExitLiveDialog {


    /**
     * May stay null; clicks are then not reported, though OK still clears the template message.
     */
    public OnDialogClickListener listener;
    public DialogManager dialogManager;


    public ExitLiveDialog(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    private void onOkClicked() {
        notifyOk();
    }

    private void onCancelClicked() {
        notifyCancel();
    }

    private void notifyOk() {
        // Runs before the listener is told, so by the time it sees ACTION_OK the template already
        // holds null.
        clearLiveTemplate();
        if (listener != null) {
            listener.onDialogClick(OnDialogClickListener.ACTION_OK);
        }
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onDialogClick(OnDialogClickListener.ACTION_CANCEL);
        }
    }

    /**
     * 清空直播模板中的SwipNextMsg
     */
    private void clearLiveTemplate() {
        LiveTemplateActivityApi.getInstance().setSwipNextMsg(null);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void showExitDialog() {
        SwipNextMsg swipNextMsg;
        swipNextMsg = LiveTemplateActivityApi.getInstance().getSwipNextMsg();
        // A null or disabled message means no dialog is shown and the listener is never called.
        if (swipNextMsg != null && swipNextMsg.enabled) {
            // The hook delegate wins over the built-in dialog; the Function0 wrappers return Unit
            // so the Kotlin-typed callbacks can be passed from Java.
            if (DialogHookManager.INSTANCE.getExitLiveDialogDelegate() != null) {
                DialogHookManager.INSTANCE.getExitLiveDialogDelegate().showExitLiveDialog(swipNextMsg,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                onOkClicked();
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                onCancelClicked();
                                return Unit.INSTANCE;
                            }
                        });
            } else {
                showOkCancelDialog(swipNextMsg);
            }
        }
    }

    private void showOkCancelDialog(SwipNextMsg swipNextMsg) {
        String title = swipNextMsg.title;
        String message = swipNextMsg.message;
        String hint = swipNextMsg.hint;
        // Without a DialogManager nothing is shown and no callback fires.
        if (dialogManager != null){
            dialogManager.showDialog(new OkCancelDialog(title, message, hint, new OkCancelDialogListener() {
                @Override
                public void onCancel() {
                    onCancelClicked();
                }

                @Override
                public void onOk() {
                    onOkClicked();
                }
            }));
        }
    }

    /**
     * Callers pass one of the two action codes to onDialogClick.
     */
    public interface OnDialogClickListener {
        int ACTION_OK = 1;
        int ACTION_CANCEL = 2;

        void onDialogClick(int action);
    }
}
