/*
 * Drives the app-update user interface around IUpdateCore. The check methods set the isAutoCheck
 * and isDownloading mode flags and send a request to the core. The core's answer arrives as an
 * update-result event, is posted to the main thread, and handleUpdateResult turns it into a
 * dialog, toast, notification or follow-up request, according to those flags. The creating
 * activity is held weakly, so dialogs that need it are skipped once it is gone, while dialogs are
 * placed on whichever activity is in the foreground. Button handling for most update dialogs goes
 * through clickStrategy. Bus subscriptions start in the constructor and are released by onDestroy.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.homeapi.ui.home.UpdateActivity;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.setting.UpdateNotification;
import com.yy.mobile.ui.utils.update.IUpdateClickStrategy;
import com.yy.mobile.ui.utils.update.IUpdateStrategyHelper;
import com.yy.mobile.ui.utils.update.NormalUpdateClickStrategy;
import com.yy.mobile.ui.widget.dialog.OkCancelUpdateDialogListener;
import com.yy.mobile.ui.widget.dialog.UpdateDialog;
import com.yy.mobile.ui.widget.dialog.UpdateDialog2;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.NewUpdateInfo;
import com.garvato.core.update.UpdatePref;
import com.garvato.core.update.UpdateRequest;
import com.garvato.core.update.UpdateResult;
import com.garvato.core.update.utils.UpdateReportUtils;
import com.garvato.core.utils.IConnectivityCore;

import java.lang.ref.WeakReference;

public class VersionUpdateHelper extends EmptyEventCompat implements IUpdateStrategyHelper {

    public static final String TAG = "VersionUpdateHelper";
    /**
     * Created lazily in onEventBind and then reused, so rebinding goes through the same binder
     * instead of creating a second one.
     */
    public EventBinder eventBinder;
    /**
     * When this reference has been cleared, showNeedInstallDialog and showUpdateDialog show
     * nothing, and handleUpdateResult loads its strings from the application context instead.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set true only by startDownload and reset by every check method. While true, error results
     * are shown even during an automatic check, and a Ready result becomes an install request.
     */
    public boolean isDownloading = false;
    /**
     * True only after checkAutoUpdate. It hides the Recent, Error, NetworkError, DownloadError,
     * InstallError and Updating feedback unless a download is running.
     */
    public boolean isAutoCheck = false;
    /**
     * Set through setSilentFlags and consumed at most once by installIfPending.
     */
    public boolean needSilentInstall = false;
    public boolean isSilentMode = false;
    public String updateNote;

    /**
     * Guards the forced-update dialog so this helper shows it at most once; no shown code resets
     * it.
     */
    public boolean installDialogShown;

    private void silentInstall() {
        CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.SilentInstall, false);
    }

    /**
     * Subscribes to events right away, so every instance must be released with onDestroy to drop
     * its subscriptions.
     */
    public VersionUpdateHelper(Activity activity) {
        MLog.info(TAG, "create VersionUpdateHelper");
        activityRef = new WeakReference<>(activity);
        onEventBind();
        clickStrategy = createNormalClickStrategy();
    }

    private IUpdateClickStrategy createNormalClickStrategy() {
        MLog.info(TAG, "create NormalUpdateClickStrategy");
        return new NormalUpdateClickStrategy(this);
    }

    /**
     * Called by the update dialogs' confirm buttons; it is set to the normal strategy at
     * construction and can be replaced because the field is public.
     */
    public IUpdateClickStrategy clickStrategy;

    /**
     * Returns the strict availability check and shows a "network not capable" toast only when the
     * network is unavailable.
     */
    private boolean checkNetToast() {
        Context ctx = BasicConfig.getInstance().getAppContext();
        boolean isNetworkAvailable = NetworkUtils.isNetworkStrictlyAvailable(ctx);
        if (!isNetworkAvailable) {
            SingleToastUtil.showToast(BasicConfig.getInstance().getAppContext(), R.string.str_network_not_capable);
        }
        return isNetworkAvailable;
    }

    public void initUpdatePref() {
        // Records the init time only while no positive value is stored, so later calls keep the
        // first recorded time.
        if (UpdatePref.getInstance().getInitTime() <= 0) {
            UpdatePref.getInstance().saveInitTime();
        }
    }

    //  弹窗提示需要安装新版本的dialog
    public void showNeedInstallDialog() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            // Starts from the default install text and takes the core's note instead only when
            // update info exists and its note is not blank.
            updateNote = activity.getString(R.string.download_install);
            NewUpdateInfo updateInfo = CoreFactory.getCore(IUpdateCore.class).getNewUpdateInfo();
            if (updateInfo != null && !BlankUtil.isBlank(updateInfo.getNote())) {
                updateNote = updateInfo.getNote();
            }
            // The dialog is posted to the main thread 100 ms later and is placed on the foreground
            // activity, while its button labels come from the captured activity.
            YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
                public void run() {
                    boolean z = false;
                    showDialog3(new UpdateDialog(4, VersionUpdateHelper.this.updateNote, activity
                                    .getString(R.string.str_install), activity.getString(R.string.next_install), z,
                            new OkCancelUpdateDialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    MLog.info(VersionUpdateHelper.TAG, "showNeedInstallDialog.onCancel()");
                                    // Declining the install turns on automatic install in the core
                                    // rather than dropping the update.
                                    CoreFactory.getCore(IUpdateCore.class).setAutoInstall(true);
                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    dialog.dismiss();
                                    // Accepting turns automatic install off before making the
                                    // explicit Install request.
                                    CoreFactory.getCore(IUpdateCore.class).setAutoInstall(false);
                                    CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest
                                            .Install, false);
                                }
                            }));
                }
            }, 100L);
        }
    }

    @Override
    public void showTip(String msg) {
        // Shows the message only when the foreground activity is UpdateActivity; otherwise the tip
        // is dropped.
        if (YYActivityManager.INSTANCE.getCurrentActivity() instanceof UpdateActivity) {
            Dialog alertDialog = new AlertDialog.Builder(YYActivityManager.INSTANCE.getCurrentActivity()).create();
            alertDialog.getWindow();
            // requestWindowFeature has to run before the dialog is first shown. The layout is set
            // after show() because AlertDialog installs its own content when first shown, which
            // would replace a layout set earlier.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.setContentView(R.layout.hp_layout_progress_dialog);
            TextView textView = alertDialog.findViewById(R.id.tv_tip);
            textView.setText(msg);
            alertDialog.show();
        }
    }

    /**
     * Reacts only to the exact transition from NetworkUnavailable to ConnectedViaWifi. For
     * example, going from a mobile connection to Wi-Fi does nothing, and neither does going from
     * no network to mobile.
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        IConnectivityCore.ConnectivityState previousState = args.getOldState();
        IConnectivityCore.ConnectivityState currentState = args.getNewState();
        MLog.info(TAG, "onConnectivityChange previousState = " + previousState.name() + ", currentState = " + currentState
                .name());

        // 处于wifi环境
        if ((previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable)
                && (currentState == IConnectivityCore.ConnectivityState.ConnectedViaWifi)) {

            NewUpdateInfo updateInfo = CoreFactory.getCore(IUpdateCore.class).getNewUpdateInfo();
            // Restarts the silent download only when the last silent download failed with a
            // network error, so a healthy or finished download is not requested again.
            if (updateInfo != null && updateInfo.downloadState == NewUpdateInfo.SilentDownloadState.NETWORK_ERROR) {
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.SilentDownload, false);
            }
        }
    }

    public void onDestroy() {
        onEventUnBind();
    }

    //  自动更新检测
    public void checkAutoUpdate() {
        MLog.info(TAG, "checkAutoUpdate");
        // An automatic check keeps quiet about results such as "already recent" or errors; see
        // handleUpdateResult.
        isAutoCheck = true;
        isDownloading = false;
        CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.AutoCheck, false);
    }

    //  强制更新
    public void checkForceUpdate() {
        MLog.info(TAG, "checkForceUpdate");
        isAutoCheck = false;
        isDownloading = false;
        // This is the only check that passes true as the second request argument.
        // handleUpdateResult treats a true manual flag on the result event as a forced update.
        CommonPref.getInstance().putBoolean("MAIN_UPDATE_ID", true);
        CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.ManualCheck, true);
    }

    public void installIfPending() {
        if (needSilentInstall) {
            silentInstall();
            // Clearing the flag after the request means repeated calls install only once per
            // setSilentFlags(true, …).
            needSilentInstall = false;
        }
    }

    //  手动更新检测
    public void checkUpdate() {
        MLog.info(TAG, "checkUpdate");
        // With isAutoCheck false, every result of this check produces visible feedback, including
        // the "already recent" dialog.
        isAutoCheck = false;
        isDownloading = false;
        CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.ManualCheck, false);
    }

    private void showDialogOfType(int type, String msg) {
        // Passes false for isDownloaded, which only affects the button text of the TYPE_UPDATE_APP
        // dialog.
        showUpdateDialog(type, msg, false);
    }

    public void setSilentFlags(boolean needSilentInstall, boolean isSilentMode) {
        this.needSilentInstall = needSilentInstall;
        this.isSilentMode = isSilentMode;
    }

    public void onUpdateResult(final IUpdateClient_onUpdateResult_EventArgs args) {
        MLog.info(TAG, "receive IUpdateClient_onUpdateResult_EventArgs");
        // Values are read on the bus thread and handled on the main thread, because handling
        // creates dialogs, toasts and notifications.
        final UpdateResult result = args.getResult();
        final boolean manual = args.getManual();
        YYTaskExecutor.postToMainThread(new Runnable() {
            public void run() {
                VersionUpdateHelper.this.handleUpdateResult(result, manual);
            }
        });
    }

    /**
     * isForceUpdate is the event's manual flag. It only changes which dialog NeedDownload and
     * Downloaded produce.
     */
    private void handleUpdateResult(UpdateResult result, boolean isForceUpdate) {
        MLog.info(TAG, "onUpdateResult");
        MLog.info(TAG, "onUpdateResult:" + result + "  isForceUpdate:" + isForceUpdate);
        if (result == null) {
            return;
        }

        final Activity weakActivity = activityRef.get();
        // The strings below can still be loaded from the application context after the activity is
        // gone, but showUpdateDialog will then show nothing.
        final Context activity = weakActivity != null ? weakActivity : BasicConfig.getInstance().getAppContext();

        switch (result) {
            case NeedInstall: {
                showNeedInstallDialog();
                break;
            }

            case Recent: {
                if (!isAutoCheck) {
                    showDialogOfType(TYPE_UPDATE_INFO, activity.getString(R.string.update_recent));
                }
                break;
            }

            case Error: {
                // Example: an automatic check that fails (isAutoCheck true, isDownloading false)
                // shows nothing, but the same failure after startDownload shows the error dialog.
                if (!isAutoCheck || isDownloading) {
                    showDialogOfType(TYPE_UPDATE_INFO, activity.getString(R.string.download_error));
                }
                break;
            }

            case NetworkError: {
                if (!isAutoCheck || isDownloading) {
                    checkNetToast();
                }

                // Notification text is updated only while downloading, whatever the check mode.
                if (isDownloading) {
                    UpdateNotification.getInstance().showMessage(activity
                            .getString(R.string.network_error));
                }
                break;
            }

            case Downloaded:
            case NeedDownload: {
                NewUpdateInfo updateInfo = CoreFactory.getCore(IUpdateCore.class)
                        .getNewUpdateInfo();
                // A fallback note is used when the core has no update info, so the dialog still
                // has text.
                if (updateInfo == null) {
                    updateInfo = new NewUpdateInfo();
                    updateInfo.setNote("程序需要更新！");
                }

                MLog.info(TAG, "updateInfo.getNote():" + updateInfo.getNote());

                // Downloaded selects the "install" button text, and NeedDownload selects "download
                // now".
                boolean downloaded = (result == UpdateResult.Downloaded);
                if (isForceUpdate) {
                    MLog.info(TAG, "showUpdateDialog--" + isForceUpdate);
                    showUpdateDialog(TYPE_UPDATE_APP_NODE, updateInfo.getNote(), downloaded);
                } else {
                    showUpdateDialog(TYPE_UPDATE_APP, updateInfo.getNote(), downloaded);
                }
                break;
            }

            case DownloadSuccess: {
                UpdateNotification.getInstance().cancel();
                break;
            }

            case DownloadError: {
                if (!isAutoCheck || isDownloading) {
                    showDialogOfType(TYPE_DOWNLOAD_FINISH, activity.getString(R.string.download_error));
                }
                break;
            }

            case InstallError: {
                if (!isAutoCheck || isDownloading) {
                    showDialogOfType(TYPE_DOWNLOAD_FINISH, activity.getString(R.string.install_error));
                }
                break;
            }

            case Ready: {
                // During a download, Ready clears the progress notification and installs at once.
                // Otherwise it is handled again as a non-forced NeedDownload, which shows the
                // normal update dialog.
                if (isDownloading) {
                    UpdateNotification.getInstance().cancel();
                    CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.Install, false);
                } else {
                    handleUpdateResult(UpdateResult.NeedDownload, false);
                }
                break;
            }

            case Updating: {
                if (!isAutoCheck) {
                    // The toast uses the application context so it can show even without the
                    // activity.
                    Context ctx = BasicConfig.getInstance().getAppContext();
                    Toast.makeText(ctx, activity.getString(R.string.download_updating), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Dialog type codes: 0 is the normal update dialog, 3 the forced update, 1 an information-only
     * dialog and 2 the retry-after-failure dialog.
     */
    private static final int TYPE_UPDATE_APP = 0;
    private static final int TYPE_UPDATE_APP_NODE = 3;
    private static final int TYPE_UPDATE_INFO = 1;
    private static final int TYPE_DOWNLOAD_FINISH = 2;

    private void showUpdateDialog(int type, String note, boolean isDownloaded) {
        final Activity activity = activityRef.get();
        // Every dialog type needs the activity for its labels or button handlers, so nothing is
        // shown once it is gone.
        if (activity == null) return;
        switch (type) {
            case TYPE_UPDATE_APP:
                showDialog3(new UpdateDialog2(TYPE_UPDATE_APP, note, getInstallButtonText
                        (isDownloaded),
                        false, new OkCancelUpdateDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        MLog.info(TAG, "UpdateRequest.RemindLater");
                        // "Later" reports a step and asks the core to remind again later.
                        UpdateReportUtils.reportHiidoStep3();
                        CoreFactory.getCore(IUpdateCore.class).requestUpdate
                                (UpdateRequest.RemindLater, false);
                    }

                    @Override
                    public void onOk(Dialog dialog) {
                        UpdateReportUtils.reportHiidoStep2();
                        // Confirm forwards to clickStrategy.onCancel, as the retry dialog below
                        // also does.
                        clickStrategy.onCancel(activity, dialog);
                    }
                }));
                break;
            case TYPE_UPDATE_APP_NODE:
                // The forced dialog offers only "download now" or "quit". Quitting finishes the
                // activity and ends the process with System.exit(0).
                if (!installDialogShown) {
                    showDialog3(new UpdateDialog(3, note, activity.getString(R.string.download_now), activity
                            .getString(R.string.download_quit), true, new OkCancelUpdateDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            MLog.info(TAG, "UpdateRequest..quit");
                            activity.finish();
                            System.exit(0);
                        }

                        @Override
                        public void onOk(Dialog dialog) {
                            clickStrategy.onConfirm(activity, dialog);
                        }
                    }));
                    installDialogShown = true;
                }
                break;

            case TYPE_UPDATE_INFO:
                // This information dialog has no listener, so it only shows the note.
                showDialog3(new OkDialog(note, true, true, null));
                break;

            case TYPE_DOWNLOAD_FINISH:
            // Unknown type codes fall through to the retry dialog.
            default:
                showDialog3(new UpdateDialog(2, note, activity.getString(R.string.download_again),
                        activity.getString(R.string.str_later), true, new OkCancelUpdateDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        MLog.info(TAG, "UpdateRequest.RemindLater");
                        CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.RemindLater
                                , false);
                    }

                    @Override
                    public void onOk(Dialog dialog) {
                        clickStrategy.onCancel(activity, dialog);
                    }
                }));
                break;
        }
    }

    /**
     * The Boolean is auto-unboxed, so passing null throws a NullPointerException.
     */
    public String getInstallButtonText(Boolean downloaded) {
        if (downloaded) {
            return BasicConfig.getInstance().getAppContext().getString(R.string.update_install);
        } else {
            return BasicConfig.getInstance().getAppContext().getString(R.string.download_now);
        }
    }

    @Override
    public void startDownload(Activity activity) {
        // The flag is set first so that the Ready and error results of this download are handled
        // in downloading mode.
        isDownloading = true;
        UpdateNotification.getInstance().setHomeIntent();
        UpdateNotification.getInstance().showNotification(activity.getString(R.string.download_start), "0%");
        // The notification starts at "0%", and the Download request is posted 200 ms later on the
        // main thread.
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            public void run() {
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.Download, false);
            }
        }, 200);
    }

    /**
     * Shows the dialog on the current foreground activity.
     *
     * @param dialog the dialog to show
     */
    private void showDialog3(IBaseDialog dialog) {
        // The weakly held activity is not used here, so the dialog can appear on a different
        // activity from the one that created the helper.
        new DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity()).showDialog(dialog);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reusing the binder means its one-shot guard ignores repeated onEventBind calls instead
        // of subscribing twice.
        if (eventBinder == null) {
            eventBinder = new VersionUpdateHelper$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing when no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
