/*
 * Shows software-update progress and results in a single system notification. Update events from
 * the bus drive it: progress events redraw a progress bar, and a download or install error shows a
 * message. Tapping that message sends a broadcast back to NotificationReciver, which clears the
 * notification and asks IUpdateCore to download again. A successful download removes the
 * notification. INSTANCE is built when the class loads, so the builder and manager exist from the
 * start, and register connects it to the bus.
 */
package com.yy.mobile.ui.setting;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.NotificationChannelManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.UpdateRequest;
import com.garvato.core.update.UpdateResult;

public class UpdateNotification extends EmptyEventCompat {
    public static final String TAG = "UpdateNotification";
    public static final String ACTION_UPDATE_AGAIN = "UPDATE_AGAIN";
    public static final String ACTION_UPDATE_INSTALL = "UPDATE_INSTALL";
    /**
     * Created at class load. Its field initializers read the application context from BasicConfig,
     * so that context must already be set by then.
     */
    public static UpdateNotification INSTANCE = new UpdateNotification();

    public NotificationReciver receiver = new NotificationReciver();
    public NotificationManager notificationManager = null;
    public NotificationCompat.Builder notificationBuilder = null;
    public Intent intent = null;
    public PendingIntent pendingIntent = null;
    /**
     * Every notification uses this one id, so each notify call replaces the previous notification
     * and cancel removes whatever is shown.
     */
    public Integer notificationId = 998;
    public int lastProgress = 0;
    public final Context context = BasicConfig.getInstance().getAppContext();

    //可用按钮对应的Action
    public IntentFilter againFilter = new IntentFilter();
    //可用按钮对应的Action
    public IntentFilter installFilter = new IntentFilter();

    //通知取消广播
    public static class NotificationReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_UPDATE_AGAIN)) {
                UpdateNotification.getInstance().cancel();
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.Download, false);
            }
            if (intent.getAction().equals(ACTION_UPDATE_INSTALL)) {
                UpdateNotification.getInstance().cancel();
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.Install, false);
            }
        }
    }

    public static synchronized UpdateNotification getInstance() {
        return INSTANCE;
    }

    public void onUpdateProgress(IUpdateClient_onUpdateProgress_EventArgs evt) {
        showProgress(evt.getProgress(), evt.getTotal());
    }

    /**
     * Binding errors are logged and swallowed, so a failure leaves the notification without event
     * updates.
     */
    public void register(Context context) {
        try {
            ICoreManagerBase.bindEvent(this);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    /**
     * The percentage is truncated: now 250 of max 1000 gives 25%. The bar uses the same values
     * cast to int. A tap opens whichever pendingIntent was set last, and that stays null until
     * setHomeIntent or showErrorNotification runs.
     */
    public void showProgress(long now, long max) {
        notificationBuilder.setContentTitle(context.getString(R.string.download_start));
        notificationBuilder.setContentText((int) ((double) now / (double) max * 100) + "%");
        notificationBuilder.setProgress((int) max, (int) now, false);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public void showMessage(String message) {
        showNotification(message, message);
    }

    public void showErrorNotification(int messageResId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED. The
            // receiver is registered again on every call.
            context.registerReceiver(receiver, againFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, againFilter);
        }
        intent = new Intent(ACTION_UPDATE_AGAIN);
        // Setting the package keeps the broadcast inside this app, where the receiver registered
        // above picks it up.
        intent.setPackage(context.getPackageName());
        int requestCode = 0;
        // This uses request code 0 with FLAG_IMMUTABLE. Each error replaces pendingIntent, and
        // later progress updates reuse it.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        showMessage(context.getString(messageResId));
    }

    /**
     * Makes later notification taps open the main activity class taken from HomePageStore.
     */
    public void setHomeIntent() {
        intent = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Uses the app name as the title and posts under the shared id, which replaces any progress
     * notification.
     */
    public void showNotification(String ticker, String text) {
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(text);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public UpdateNotification() {
        againFilter.addAction(ACTION_UPDATE_AGAIN);
        installFilter.addAction(ACTION_UPDATE_INSTALL);
        // The builder is bound to the default channel that NotificationChannelManager makes sure
        // exists, and it uses the app's icon as its small icon.
        notificationBuilder = new NotificationCompat.Builder(context, NotificationChannelManager.getInstance().ensureDefaultChannel(context));
        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void onUpdateResult(IUpdateClient_onUpdateResult_EventArgs evt) {
        handleResult(evt.getResult(), evt.getManual());
    }

    public void handleResult(UpdateResult result, boolean isMustUpdate) {
        // Only DownloadError, InstallError and DownloadSuccess have an effect; every other result
        // leaves the notification as it is.
        switch (result) {
            case DownloadError:
                showErrorNotification(R.string.download_error);
                break;
            case InstallError:
                showErrorNotification(R.string.install_error);
                break;
            case DownloadSuccess:
                cancel();
                break;
            default:
                break;
        }
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused across bind cycles.
        if (eventBinder == null) {
            eventBinder = new UpdateNotification$$EventBinder();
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
