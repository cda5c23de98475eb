/*
 * Keeps the local user's group microphone in step with their seat in the channel play.
 * syncMicState looks up the user's seat in a PQryChnPlayingInfoRsp: seat status 3 opens the mic
 * and anything else closes it. Opening may first activate the base live plugin, then asks for
 * record-audio permission. If permission is refused or the open fails, it sends a server request
 * to close the user's mic. openMicDisposable and closeMicDisposable work as opposing guards, since
 * starting one disposes and clears the other. Foreground, background and mic-closed bus events
 * arrive once onEventBind has run, and they rerun the sync or force the mic closed.
 */
package com.yy.mobile.ui.hotchat.presenter

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.basicliveapi.BasicLiveCheck
import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.permission.SafeAction
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.policy.dialog.PermissionTips
import com.yy.mobile.policy.dialog.showPermissionTipsForList
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.forebackground.IAppForeBackground
import com.garvato.core.hotchat.IHotChatCore
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PQryChnPlayingInfoRsp
import com.garvato.core.hotchat.PUserOperateReq
import com.garvato.core.hotchat.PUserOperateRsp
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HotChatMicManager(private val activity: FragmentActivity?) : EventCompat {

    private val tag = "HotChatMicManager"

    /**
     * Created on the first onEventBind and reused by later binds.
     */
    private var eventBinder: EventBinder<HotChatMicManager>? = null
    /**
     * Holds the plugin-activation dialog subscription; it is disposed before a new dialog starts
     * and again on unbind.
     */
    private var requestDisposable: Disposable? = null

    /**
     * A non-null value means an open was started; openMic returns early while it is set, even
     * after it has finished, until closeMic or onMicClosed clears it.
     */
    private var openMicDisposable: Disposable? = null
    private var closeMicDisposable: Disposable? = null

    /**
     * Seeded from the app state at construction and then updated by the fore/background events;
     * openMic does nothing while it is true.
     */
    private var appInBackground: Boolean = IAppForeBackground.getInstance().getAppOnBackground()

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = HotChatMicManagerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
        openMicDisposable?.dispose()
        closeMicDisposable?.dispose()
        RxUtils.dispose(requestDisposable)
        // Closes the group mic directly rather than through closeMic, so the close runs even when
        // closeMicDisposable is already set.
        ChannelApi.Factory.get().closeMicToGroup()
    }

    /**
     * Emits true if permission is already held or granted through the tips dialog, emits false if
     * it is refused, and fails when activity is null; it subscribes on the main thread because it
     * may show a dialog.
     */
    private fun requestAudioPermission(): Single<Boolean> {
        return Single.create<Boolean> { e: SingleEmitter<Boolean> ->
            val context = activity
            if (context == null) {
                e.onError(Throwable("requestAudioPermission error context is null"))
                return@create
            }

            if (AndPermission.b(context, Manifest.permission.RECORD_AUDIO)) {
                MLog.info(tag, "openMic user has permission")
                e.onSuccess(true)
            } else {
                val share = mutableListOf(
                    Manifest.permission.RECORD_AUDIO
                )
                showPermissionTipsForList(
                    context,
                    PermissionTips.getMicTip(),
                    share,
                    object : SafeAction<List<String>>(context) {
                        override fun onAction(data: List<String>) {
                            // Emitting is skipped if the subscriber has already gone away, for
                            // example after closeMic disposed the pending open.
                            if (e.isDisposed) {
                                return
                            }
                            MLog.info(tag, "opeMic requestPermission success")
                            e.onSuccess(true)
                        }
                    },
                    object : SafeAction<List<String>>(context) {
                        override fun onAction(data: List<String>) {
                            if (e.isDisposed) {
                                return
                            }
                            MLog.info(tag, "openMic requestPermission fail")
                            e.onSuccess(false)
                        }
                    },
                    null
                )
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Without a login the mic is closed. Otherwise it takes the first seat whose uid matches the
     * current uid; if no seat matches, the mic is closed too.
     */
    fun syncMicState(infoRsp: PQryChnPlayingInfoRsp) {
        if (!LoginUtil.isLogined()) {
            closeMic()
            return
        }

        val myUid = LoginUtil.getCurrentUid()
        val seatInfo = infoRsp.seatList.firstOrNull {
            it.uid == myUid
        }

        // Only status 3 opens the mic; a matching seat with status 2, for example, still leads to
        // closeMic.
        if (seatInfo != null && seatInfo.status == 3) {
            if (!BasicLiveCheck.isBaseLivePluginReady()) {
                RxUtils.dispose(requestDisposable)
                // The mic opens only if the plugin reports state 0; any other state leaves the mic
                // as it is.
                requestDisposable = BasicLiveCheck.activePluginWithDialog(
                    activity?.supportFragmentManager,
                    object : IBasicLivePluginStateListener {
                        override fun onPluginStateChanged(state: Int) {
                            if (state == 0) {
                                // A null anchorId is passed as 0, and openMic uses that value as
                                // targetUid if it has to request a close.
                                openMic(seatInfo.seatIndex, infoRsp.anchorId?.toLong() ?: 0L)
                            }
                        }
                    }
                )
            } else {
                openMic(seatInfo.seatIndex, infoRsp.anchorId?.toLong() ?: 0L)
            }
        } else {
            closeMic()
        }
    }

    private fun closeMic() {
        // Returns if a close has already run or is running; openMic clears this guard so that a
        // later close can run again.
        if (closeMicDisposable != null) {
            return
        }
        MLog.info(tag, "closeMic")
        // Cancels a pending open, such as one still waiting on the permission dialog.
        openMicDisposable?.dispose()
        openMicDisposable = null
        closeMicDisposable = Completable.fromCallable {
            ChannelApi.Factory.get().closeMicToGroup()
        }.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(tag, "closeMic success")
            }, {
                MLog.errorWithThrowableTag(tag, "closeMic error", it)
            })
    }

    private fun openMic(seatIndex: Int, uid: Long) {
        if (appInBackground) {
            MLog.info(tag, "openMic appOnBackground")
            return
        }

        // A set openMicDisposable blocks a reopen even after its pipeline has finished;
        // onMicClosed clears it before resyncing.
        if (openMicDisposable != null) {
            return
        }
        MLog.info(tag, "openMic")

        closeMicDisposable?.dispose()
        closeMicDisposable = null

        // A granted permission posts HotChatOpenMicEvent and maps to the Boolean that
        // openMicToGroup returns; a refused permission maps to false.
        openMicDisposable = requestAudioPermission().map {
            if (it) {
                RxBus.getDefault().post(HotChatOpenMicEvent())
                ChannelApi.Factory.get().openMicToGroup()
            } else {
                false
            }
        }.flatMapCompletable {
            if (it) {
                Completable.complete()
            } else {
                requestCloseMic(seatIndex, uid)
            }
        }.subscribe({
            MLog.info(tag, "openMic complete")
        }, {
            MLog.errorWithThrowableTag(tag, "openMic error", it)
        })
    }

    /**
     * Sends an OPT_TYPE_16 user-operate request with targetUid and seatId, takes only the first
     * response and completes only when its result is 0; the send is subscribed on the io
     * scheduler.
     */
    private fun requestCloseMic(seatIndex: Int, uid: Long): Completable {
        val req = PUserOperateReq()
        req.type = Uint32(OPERATE_TYPE.OPT_TYPE_16.type)
        req.params["targetUid"] = uid.toString()
        req.params["seatId"] = seatIndex.toString()
        return CoreFactory.getEntCore().send(PUserOperateRsp::class.java, req)
            .firstOrError()
            .flatMapCompletable {
                if (it.result?.toInt() == 0) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable("requestCloseMic error ${it.result}"))
                }
            }.subscribeOn(Schedulers.io())
    }

    fun onBackgroundToForeground(event: IForeBackgroundClient_onBack2foreground_EventArgs) {
        MLog.info(tag, "onBackgroundToForeground")
        // Cleared before the sync so that openMic is not skipped.
        appInBackground = false
        // If getChnPlayingInfo returns null, no sync happens and the mic stays as it was.
        val rsp = CoreFactory.getCore(IHotChatCore::class.java)?.getChnPlayingInfo()
        if (rsp != null) {
            syncMicState(rsp)
        }
    }

    fun onForegroundToBackground(event: IForeBackgroundClient_onFore2background_EventArgs) {
        MLog.info(tag, "onForegroundToBackGround")
        // Set before closing, so syncMicState cannot reopen the mic until the app is back in the
        // foreground.
        appInBackground = true
        closeMic()
    }

    fun onMicClosed(event: IChannelMicStateClient_channelMicStateisColse_EventArgs) {
        // Reacts only when an open pipeline exists and reports itself disposed, so it does nothing
        // while an open is still in progress.
        if (openMicDisposable != null && openMicDisposable?.isDisposed == true) {
            MLog.info(tag, "onMicClose")
            val channelApi = ChannelApi.Factory.get()
            if (channelApi.channelState != ChannelState.In_Channel) {
                MLog.info(tag, "receiveMicClose not inChannel")
                return
            }

            val rsp = CoreFactory.getCore(IHotChatCore::class.java)?.getChnPlayingInfo()
            if (rsp != null) {
                val currentChannelInfo = channelApi.currentChannelInfo
                // Resyncs only when the playing info belongs to the channel the user is in,
                // matching both the top and the sub ids.
                if (rsp.topCid?.toLong() == currentChannelInfo.topSid &&
                    rsp.subCid?.toLong() == currentChannelInfo.subSid
                ) {
                    // Clears the guard so that the openMic call inside syncMicState can run again.
                    openMicDisposable = null
                    syncMicState(rsp)
                } else {
                    MLog.info(tag, "receiveMicClose not currentChannel")
                }
            }
        }
    }
}
