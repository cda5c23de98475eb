/*
 * Shows a report dialog for a user or video, with login and activity checks first. Both overloads
 * post to the main thread; when the posted task runs it drops the request if the activity is gone,
 * asks a logged-out user to log in, and otherwise builds and shows a ReportPopupDialog. The dialog
 * is cancellable, calls the caller's dismiss listener, shows a thank-you toast on item clicks, and
 * has a before-report hook that answers false for every position.
 */
package com.yy.mobile.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.report.OnReportItemClickListener;

import java.util.Map;

/**
 * 举报入口工具类
 *
 */
public class ReportManager {

    /**
     * Every dialog request goes through this handler bound to the main looper, so the dialog is
     * created on the UI thread whatever thread the caller is on.
     */
    public static final SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * 举报方法
     * @param activity 上下文activity
     */
    public static void showReportDialog(Activity activity,
                                        final int from,
                                        final long ownerUID,
                                        final long reportUid,
                                        final String userName,
                                        final String sign,
                                        final String videoUrl,
                                        final Map<String, String> extendMap,
                                        final OnReportItemClickListener itemClickListener,
                                        final DialogInterface.OnDismissListener dismissListener) {
        // Same as the full overload with style 0.
        showReportDialog(activity, from, ownerUID, reportUid, userName, sign, videoUrl, extendMap, itemClickListener, dismissListener, 0);
    }

    public static void showReportDialog(Activity activity,
                                        final int from,
                                        final long ownerUID,
                                        final long reportUid,
                                        final String userName,
                                        final String sign,
                                        final String videoUrl,
                                        final Map<String, String> extendMap,
                                        final OnReportItemClickListener itemClickListener,
                                        final DialogInterface.OnDismissListener dismissListener,
                                        final int style) {
        // The work is always posted, even from the main thread, so the dialog appears after the
        // current message finishes rather than during this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task because the activity may finish or be destroyed
                // between posting and running; showing a dialog on it then would fail.
                if (!isActivityAvailable(activity)){
                    return;
                }
                // Logged-out users get the login dialog instead, and the report request is not
                // kept or retried after they log in.
                if (LoginUtil.isLogined()) {
                    showReportDialog(activity, from, ownerUID, reportUid, userName, sign, videoUrl, extendMap, itemClickListener, dismissListener, style);
                } else {
                    // The login dialog comes from the BaseFragmentApi fetched through
                    // CoreApiManager, attached to the same activity.
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
                }
            }

            // Its parameters carry the same names as the enclosing method's, so inside it they
            // refer to the values passed by run, which are the same captured values.
            private void showReportDialog(Activity activity,
                                                 final int from,
                                                 final long ownerUID,
                                                 final long reportUid,
                                                 final String userName,
                                                 final String sign,
                                                 final String videoUrl,
                                                 final Map<String, String> extendMap,
                                                 final OnReportItemClickListener itemClickListener,
                                                 final DialogInterface.OnDismissListener dismissListener,
                                                 final int style) {
                // The caller's itemClickListener goes to the constructor here, and a separate
                // listener is set on the next statements.
                ReportPopupDialog dialog = new ReportPopupDialog(activity,
                        from,
                        ownerUID,
                        reportUid,
                        userName,
                        sign,
                        videoUrl,
                        extendMap,
                        itemClickListener,
                        true);
                dialog.setStyle(style);
                // Every item click shows a short thank-you toast on the same activity, whatever
                // position or text was chosen.
                dialog.setItemClickListener(new OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        Toast.makeText(activity, "感谢你的举报，我们会尽快处理", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returns false for every position; what the dialog does with that answer is
                // decided inside ReportPopupDialog.
                dialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
                    @Override
                    public boolean shouldReport(int position) {
                        return false;
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The caller's dismiss listener is attached directly, so it runs whenever this
                // dialog is dismissed, including on cancel by back press or outside touch.
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            }
        });
    }

    /**
     * Returns false and logs a warning for a null, finishing or destroyed activity, checked in
     * that order, so a null activity never reaches the other two calls.
     */
    public static boolean isActivityAvailable(Activity activity) {
        if (activity == null) {
            MLog.warn("ReportManager", " not attached to Activity");
            return false;
        }
        if (activity.isFinishing()) {
            MLog.warn("ReportManager", "activity is finishing");
            return false;
        }
        if (activity.isDestroyed()) {
            MLog.warn("ReportManager", "activity is isDestroyed");
            return false;
        }
        return true;
    }

}
