/*
 * Shows an in-app notification for a fan-come scene packet over the given or current activity,
 * unless that activity is null, finishing, lacks a content view, or is a live screen. The
 * notification data is built inside an Observable. This decodes the Base64 title and subtitle and
 * inserts the shortened nickname. On the main thread the subscriber places a
 * NotInChannelContentView into the activity's content root through InStationNotification. Tapping
 * the notification joins the event's channel. Only the latest subscription is held in
 * pushDisposable.
 */
package com.garvato.core.scenepacket

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder
import com.yy.mobile.ui.widget.instationnotification.InStationNotification
import com.yy.mobile.ui.widget.notinchannel.NotInChannelContentView
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.live.livecore.JoinChannelIntent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object FansSendPush {
    private val TAG = FansSendPush::class.java.simpleName
    private var pushDisposable: Disposable? = null
    fun sendPush(pushEntity: ScenePacketFansComeEvent) {
        // The current activity may be null, which the overload below turns into a silent return.
        sendPush(pushEntity, YYActivityManager.INSTANCE.currentActivity)
    }

    fun sendPush(pushEntity: ScenePacketFansComeEvent, activity: Activity?) {
        MLog.info(TAG, "pushEntity = $pushEntity")
        // The content view must exist because the notification is attached to it; otherwise
        // nothing is shown.
        if (activity?.isFinishing == false) {
            activity.findViewById<View>(android.R.id.content) ?: return
        } else {
            return
        }
        // Live screens never get this notification, whether mobile live or LiveTemplateActivity.
        if (MobileLiveApiHolder.INSTANCE.isMobileLiveActivity(activity) || activity is LiveTemplateActivity) {
            return
        }
        pushDisposable = Observable.create<NotInChannelContentView.Info> {
            val info = NotInChannelContentView.Info()
            // Title and subtitle arrive Base64-encoded; Kotlin's String(ByteArray) reads the
            // decoded bytes as UTF-8.
            var title = String(Base64Utils.decode(pushEntity.title, Base64Utils.DEFAULT))
            val subTitle = String(Base64Utils.decode(pushEntity.subTitle, Base64Utils.DEFAULT))
            var nick = pushEntity.nick
            // Keep at most 6 characters of the nickname in the title
            if (nick.length > 6) {
                nick = nick.substring(0, 6)
            }
            // Every "[nick]" is replaced, e.g. title "[nick] came" with nick "abcdefgh" becomes
            // "abcdef came".
            title = title.replace("[nick]", nick)
            MLog.info(TAG, "title = $title")
            info.setTitle(title)
            info.setSubTitle(subTitle)
            info.setImageUrl(pushEntity.imgUrl)
            info.setIconRes(R.drawable.push_icon_fans)
            info.setButtonText("去看看")
            // Exactly one item is emitted before completion, so the subscriber builds one
            // notification per call.
            it.onNext(info)
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The cast assumes the content root is a ViewGroup, which the earlier null check does
            // not verify.
            val g = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val v = NotInChannelContentView(activity)
            v.setInfo(it)
            InStationNotification.Builder(activity)
                .setCustomView(v)
                .setVibratePattern(0, 200, 0, 200)
                .setOnClickListener {
                    // The tap joins the event's top and sub channel, starting from the same
                    // activity that showed the notification.
                    val intent = JoinChannelIntent.newBuilder(
                        pushEntity.topCid,
                        pushEntity.subCid
                    ).setChannelFrom(90002).build2()
                    intent.join(activity)

                }
                .build(g)
                .show()
        }
    }
}
