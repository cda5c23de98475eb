/*
 * Shows an update prompt as one of three non-cancelable dialogs, chosen by the launch intent's
 * "type": an offer to update, a progress dialog while downloading, or a retry prompt after a
 * failed download. Button taps and download callbacks from the update service move between these
 * dialogs. Each move writes the new dialog type to UpdatePreferences, so UpdateHelper.checkUpdate
 * can reopen the same dialog on a later start. Only one dialog is held at a time, in mDialog. The
 * download listener is registered once the intent is valid and is unregistered in onDestroy.
 */
package com.baidu.xirang.flutter.update;

import com.baidu.xirang.R;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aihome.flutter.statistics.StatisticsTraceHelper;
import com.baidu.xirang.framework.util.IntentHelper;
import com.baidu.xirang.ui.AHDialog;
import com.baidu.xirang.ui.AHLoadingToast;
import com.baidu.xirang.ui.BaseFragmentActivity;

import java.util.List;

public class UpdateDialogActivity extends BaseFragmentActivity {
    private static final String TAG = "UpdateDialogActivity";
    private static final boolean ENABLE_LOG = false;

    /**
     * The single dialog on screen. Every show method dismisses the previous one before building
     * its own.
     */
    private AHDialog mDialog;
    /**
     * Suffix appended to the numeric progress, so a progress of 42 is shown as 42 followed by this
     * string.
     */
    private String mPercentStr;
    /**
     * Progress label of the downloading dialog. It is non-null only while that dialog is shown, so
     * the download listener can tell whether there is anything to update.
     */
    private TextView mDownloadProgress;
    /**
     * Set from the update info when the offer dialog is built. It decides whether OK keeps the
     * user in a blocking progress dialog or lets the download run in the background.
     */
    private boolean mIsForce = false;

    /**
     * Filled once in onCreate from the "info" JSON extra. The show methods read the version and
     * description from it.
     */
    private final UpdateInfoMsg mUpdateInfo = new UpdateInfoMsg();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String info = IntentHelper.getStringExtra(intent, "info");
        final int type = IntentHelper.getIntExtra(intent, "type", 0);
        // Both extras are required: a type of 0 means no dialog is pending, and an empty info
        // string leaves nothing to display.
        if (type == 0 || TextUtils.isEmpty(info)) {
            finish(); // finish activity if no extra data
            return;
        }

        // decodeFromJsonString returns 0 on success. Any other value means the stored JSON could
        // not be parsed.
        if (mUpdateInfo.decodeFromJsonString(info) != 0) {
            finish(); // finish activity for incorrect json data
            return;
        }

        mPercentStr = getString(R.string.update_download_present);

        // register download package callback
        UpdateHelper.registerListener(mDownloadListener);

        if (type == UpdateHelper.DOWNLOAD_WAITING) {
            showUpdateDialog();
        } else if (type == UpdateHelper.DOWNLOAD_DOWNLOADING) {
            showForceDownloadDialog();
            UpdateHelper.startDownload();
        } else if (type == 3) {
            showRetryDownloadDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog's window is not left attached to a destroyed activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mDownloadProgress = null;
        }

        UpdateHelper.unRegisterListener(mDownloadListener);

        super.onDestroy();
    }

    @Override
    public void onClickBtn(int id, View v) {
        // Every button closes the current dialog first. The branches below then either show a new
        // one or finish the activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mDownloadProgress = null;
        }

        if (id == R.id.update_ok_btn) {
            // A forced update persists DOWNLOADING, so a restart reopens the progress dialog
            // rather than the offer.
            if (mIsForce) {
                StatisticsTraceHelper.event("1152100");
                UpdatePreferences.setUpdateDialogType(UpdateHelper.DOWNLOAD_DOWNLOADING);
                showForceDownloadDialog();
            } else {
                StatisticsTraceHelper.event("1151200");
                // Optional update: pending state is cleared and the activity closes. The download
                // started below continues without any dialog, and the user is told so by the
                // toast.
                UpdatePreferences.setUpdateDialogType(0);
                UpdatePreferences.setUpdateInfo(null);
                AHLoadingToast.show(this, R.string.update_background_download);
                finish();
            }
            // Runs after both branches, so the download starts whether or not the update is
            // forced.
            UpdateHelper.startDownload();
        } else if (id == R.id.update_cancel_btn) {
            StatisticsTraceHelper.event("1151100");
            // Declining clears the pending dialog type and info, so the next checkUpdate does not
            // reopen this offer.
            UpdatePreferences.setUpdateDialogType(0);
            UpdatePreferences.setUpdateInfo(null);
            finish();
        } else if (id == R.id.update_retry_btn) {
            StatisticsTraceHelper.event("1152210");
            // Retry persists DOWNLOADING and shows the progress dialog before restarting the
            // download, so progress callbacks find a label to update.
            UpdatePreferences.setUpdateDialogType(UpdateHelper.DOWNLOAD_DOWNLOADING);
            showForceDownloadDialog();
            UpdateHelper.startDownload();
        }
    }

    /**
     * Sets this activity as the click listener of the view with the given id. Returns that view,
     * unchecked-cast to the caller's type, or null when the layout has no such id.
     */
    public <T extends View> T setBtnOnClick(AHDialog dialog, int id) {
        View v = dialog.findViewById(id);
        if (v != null) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    private <T extends TextView> T setText(AHDialog dialog, int id, CharSequence text) {
        // A null text skips the lookup and returns null, which leaves the layout's own text in
        // place.
        if (text == null) {
            return null;
        }

        TextView v = (TextView) dialog.findViewById(id);
        if (v != null) {
            v.setText(text);
        }
        return (T) v;
    }

    private void showUpdateDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mDownloadProgress = null;
        }

        mDialog = new AHDialog(this);
        mDialog.setContentView(R.layout.update_dialog);

        Resources res = getResources();
        // display version
        final String displayVersion = mUpdateInfo.getDisplayVersion();
        if (!TextUtils.isEmpty(displayVersion)) {
            setText(mDialog, R.id.update_ver, res.getString(R.string.update_version_name,
                    displayVersion));
        }

        UpdateAppInfoMsg info = mUpdateInfo.getInfo();
        if (info != null) {
            // The force flag is read only when the app info block is present. Otherwise it keeps
            // its previous value, false by default.
            mIsForce = mUpdateInfo.isForce();
            if (mIsForce) {
                StatisticsTraceHelper.event("1152000");
                // With cancel and its divider hidden, OK is the only way out of a forced update.
                View cancel = mDialog.findViewById(R.id.update_cancel_btn);
                if (cancel != null) {
                    cancel.setVisibility(View.GONE);
                }
                View divider = mDialog.findViewById(R.id.update_divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            } else {
                StatisticsTraceHelper.event("1151000");
            }

            setText(mDialog, R.id.update_info, info.getDesc());
            // The size is divided by 1048576 (1024*1024) before formatting, so 52428800 is shown
            // as 50. Integer division drops any fraction.
            setText(mDialog, R.id.update_size_info, res.getString(R.string.update_size_info,
                    info.getSize() / (1024 * 1024)));
        }

        setBtnOnClick(mDialog, R.id.update_ok_btn);
        setBtnOnClick(mDialog, R.id.update_cancel_btn);
        // Back and outside touches cannot dismiss the dialog. It closes only through a button,
        // which keeps the persisted dialog type consistent.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void showForceDownloadDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mDownloadProgress = null;
        }

        mDialog = new AHDialog(this);
        mDialog.setContentView(R.layout.update_force_download);
        // Kept so DOWNLOAD_PROGRESS callbacks can write into this dialog. The other show methods
        // reset it to null.
        mDownloadProgress = (TextView) mDialog.findViewById(R.id.loading_progress);

        // The progress dialog has no buttons. Only the spinning image and the progress text change
        // until the listener replaces the dialog.
        ImageView cycle = (ImageView) mDialog.findViewById(R.id.loading_cycle);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.ah_loading_cycle);
        cycle.startAnimation(operatingAnim);

        // display version
        final String displayVersion = mUpdateInfo.getDisplayVersion();
        if (!TextUtils.isEmpty(displayVersion)) {
            setText(mDialog, R.id.update_ver, getResources().getString(
                    R.string.update_version_name, displayVersion));
        }

        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    protected void showRetryDownloadDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mDownloadProgress = null;
        }

        StatisticsTraceHelper.event("1152200");

        mDialog = new AHDialog(this);
        mDialog.setContentView(R.layout.update_retry_download);

        // The retry button is the only control, handled by onClickBtn.
        setBtnOnClick(mDialog, R.id.update_retry_btn);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    protected void finishApp() {
        // Calls finishAndRemoveTask on every task returned by getAppTasks. It returns without
        // doing anything if the activity service is unavailable.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }

        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            task.finishAndRemoveTask();
        }
    }

    @Override
    protected String getDefaultFragmentTag() {
        return TAG;
    }

    /**
     * Callbacks arrive on a Binder thread, so each dialog or view change is posted to the UI
     * thread with runOnUiThread.
     */
    private final IUpdateDownloadListener mDownloadListener = new IUpdateDownloadListener.Stub() {
        @Override
        public void onDownLoadChange(int state, int process) throws RemoteException {
            if (state == UpdateHelper.DOWNLOAD_FAILED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The persisted 3 makes a later checkUpdate reopen the retry dialog, the
                        // same as the in-place switch done here.
                        UpdatePreferences.setUpdateDialogType(3);
                        showRetryDownloadDialog();
                    }
                });
            } else if (state == UpdateHelper.DOWNLOAD_FINISH) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsTraceHelper.event("1154000");
                        // The persisted 4 marks a finished download. UpdateHelper.checkUpdate
                        // reacts to it by scheduling a fresh check instead of reopening a dialog.
                        UpdatePreferences.setUpdateDialogType(4);
                    }
                });
            } else if (state == UpdateHelper.DOWNLOAD_PROGRESS) {
                // This early return skips posting when no progress dialog is shown.
                if (mDownloadProgress == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because a button or failure may have
                        // replaced the dialog between the post and its run.
                        if (mDownloadProgress == null) {
                            return;
                        }

                        mDownloadProgress.setText(process + mPercentStr);
                    }
                });
            }
        }
    };
}
