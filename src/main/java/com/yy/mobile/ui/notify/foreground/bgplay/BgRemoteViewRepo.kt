/*
 * Builds the RemoteViews for a notification from a BgPlayChannelInfo. It wires three click targets
 * to broadcast PendingIntents with fixed actions and fills the title, subtitle and head image. It
 * then shows either the close/play pair or the enter view according to notifyType. Finally it
 * picks a light or dark style according to NotificationsUtils.isColorVisible. The play icon
 * reflects the AudioManager mute state at build time, so the views must be built again for the
 * icon to change.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.ui.notify.NotificationsUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

object BgRemoteViewRepo{

    private const val TAG = "BgRemoteViewRepo"

    /**
     * Each call builds new views and new PendingIntents. Because the intents use
     * FLAG_CANCEL_CURRENT, building again cancels the matching intents held by views built
     * earlier.
     */
    fun createRemoteViews(source: BgPlayChannelInfo): RemoteViews {
        val remoteViews = RemoteViews(BasicConfig.getInstance().appContext.packageName, R.layout.base_bg_play_notify_layout)
        val pendingIntent = createBroadcastPendingIntent("com.duowan.mobile.STOP_SERVICE")
        remoteViews.setOnClickPendingIntent(R.id.bg_play_notify_close, pendingIntent)
        val pendingIntent2 = createBroadcastPendingIntent("com.duowan.mobile.MEDIA_PLAY")
        remoteViews.setOnClickPendingIntent(R.id.bg_play_notify_play, pendingIntent2)
        val pendingIntentRoot = createBroadcastPendingIntent("com.duowan.mobile.ENTER_APP")
        remoteViews.setOnClickPendingIntent(R.id.bg_play_notify_root, pendingIntentRoot)
        remoteViews.setTextViewText(R.id.bg_play_notify_title, source.title)
        remoteViews.setTextViewText(R.id.bg_play_notify_des, source.subtitle)
        // The bitmap from source is set directly into the views.
        remoteViews.setImageViewBitmap(R.id.bg_play_notify_head, source.bitmap)
        // type 1 shows the close and play buttons, any other type shows the enter button
        if(source.notifyType == 1) {
            remoteViews.setViewVisibility(R.id.bg_play_notify_close, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.bg_play_notify_play, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.bg_play_notify_enter, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.bg_play_notify_close, View.GONE)
            remoteViews.setViewVisibility(R.id.bg_play_notify_play, View.GONE)
            remoteViews.setViewVisibility(R.id.bg_play_notify_enter, View.VISIBLE)
        }
        // The styling runs last, after the texts and visibilities are set, because it overrides
        // the play icon and, in dark style, the title color.
        val isColorVisible = NotificationsUtils.isColorVisible(BasicConfig.getInstance().appContext)
        if(isColorVisible) {
            updateRemoteViewDarkStyle(remoteViews)
        } else {
            updateRemoteViewStyle(remoteViews)
        }
        return remoteViews
    }

    /**
     * The intent carries only an action, with request code 0, so the three PendingIntents differ
     * only by action. FLAG_IMMUTABLE gives the mutability flag that Android requires for apps
     * targeting API 31 and above.
     */
    private fun createBroadcastPendingIntent(action: String): PendingIntent {
        val intent = Intent(action)
        val appContext = BasicConfig.getInstance().appContext
        return PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Light style changes only the play icon: it shows play when audio is muted and pause
     * otherwise. The title keeps its layout color.
     */
    private fun updateRemoteViewStyle(remoteViews: RemoteViews) {
        val audioManager = AudioManager.getInstance()
        val isAudioMute = audioManager.isAudioMute()
        remoteViews.setImageViewResource(R.id.bg_play_notify_play, if(isAudioMute)
            R.drawable.icon_bgplay_play else R.drawable.icon_bgplay_pause)
    }

    private fun updateRemoteViewDarkStyle(remoteViews: RemoteViews) {
        MLog.info(TAG, "updateRemoteViewDarkStyle")
        // Dark style turns only the title white; the subtitle color is left as the layout sets it.
        // The play icon uses the darkstyle variants with the same mute rule as the light style.
        val color =
                BasicConfig.getInstance().appContext.resources.getColor(R.color
                .white)
        remoteViews.setTextColor(R.id.bg_play_notify_title, color)
        val audioManager = AudioManager.getInstance()
        val isAudioMute = audioManager.isAudioMute()
        remoteViews.setImageViewResource(R.id.bg_play_notify_play, if(isAudioMute) R.drawable.icon_bgplay_play_darkstyle else R.drawable.icon_bgplay_pause_darkstyle)
    }


}
