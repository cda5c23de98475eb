/*
 * Presenter bound to one Activity that shows short delayed toasts and hides a progress dialog,
 * tracking each timer subscription so disposeAll can cancel them together. showDelayedToast adds
 * one Disposable to a shared list per call, and disposeAll disposes and empties that list.
 * checkVoiceRoomPlugin only logs the URL it receives.
 */
package com.yy.mobile.ui.interact;

import android.app.Activity;
import android.text.TextUtils;

import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractAppPresenterImpl implements InteractAppPresenter {

    public static final String TAG = "InteractAppPresenterImpl";
    public static final String DEFAULT_CODE = "120";
    /**
     * Holds every timer subscription made by showDelayedToast; entries stay here until disposeAll
     * clears them.
     */
    public List<Disposable> subscriptions;
    public Activity activity;
    public DialogLinkManager dialogLinkManager;

    public InteractAppPresenterImpl(Activity activity) {
        this.activity = activity;
        this.subscriptions = new ArrayList<>();
        // The dialog manager is created once per presenter and shared by every delayed toast
        // callback.
        this.dialogLinkManager = new DialogLinkManager(activity);
    }

    public void showDelayedToast(final String message) {
        // The 300 ms timer fires once on a background scheduler, and observeOn moves the callback
        // to the main thread, where toasts and dialogs must be touched.
        Disposable subscribe = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!TextUtils.isEmpty(message)) {
                            SingleToastUtil.showToast(message);
                        }
                        // The progress dialog is hidden even when the message is empty, so a null
                        // or empty message still closes the dialog after the delay.
                        dialogLinkManager.hideProgressDialog();
                    }
                }, RxUtils.errorConsumer(TAG));
        subscriptions.add(subscribe);
    }

    @Override
    public void disposeAll() {
        if (subscriptions != null) {
            // Already disposed entries are skipped; the list is cleared afterwards so a later call
            // does not revisit the same disposables.
            for (Disposable disposable : subscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            subscriptions.clear();
        }
    }

    @Override
    public void checkVoiceRoomPlugin(String pluginUrl) {
        MLog.info(TAG, "checkVoiceRoomPlugin modules url:" + pluginUrl);
    }
}
