/*
 * Decides when to prompt a viewer to follow up in public chat. show() compares each chat message
 * with the previous one, and when the same text arrives twice in a row and every gate passes, it
 * posts a FollowUpEvent with the configured tip text on RxBus. The gates are a master switch from
 * Publess config, a channel blacklist, fewer than two displays, no display in progress, text over
 * three characters and a video stream being present. resume() and pause() track a display and its
 * count, hide() resets per-session state and fetches the blacklist until one fetch succeeds, and
 * join events from the binder registered in init update the channel id.
 */
package com.yy.mobile.ui.publicchat.followup

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.example.configcenter.Publess
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage
import com.yy.mobile.livebizwrapper.followup.FollowUpConfigData
import com.yy.mobile.livebizwrapper.followup.MasterSwitchConfigData
import com.yy.mobile.livebizwrapper.followup.WhiteList
import com.yy.mobile.livebizwrapper.guideview.event.FollowUpEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.PublicChatMessage
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.url.LiveUriProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PublicChatFollowUpCoreImpl : IPublicChatFollowUpCore {

    /**
     * Set only when a blacklist response is parsed and applied; a failed request leaves it false,
     * so the next hide() fetches again.
     */
    private var configSynced = false
    private var masterSwitchClosed = false

    private var logTag = "PublicChatFollowUpCore"
    private var blacklist = listOf<String>()
    /**
     * Zero means no channel is known yet, and updateBlacklistHit never reports a hit for it.
     */
    private var curChannelSid = 0L
    private var isHitBlacklist = false
    private var tipContent: String = "跟帖捧红ta"
    /**
     * Text of the last message show() accepted; it starts empty and is cleared by onReset, so a
     * run of repeats has to begin again.
     */
    private var lastPureText = ""
    private var syncDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null


    private var alreadyShownTimes = 0//本次播放已展示次数

    private var followUpShown = false//是否正在展示跟帖brief

    private var eventBinder: EventBinder<PublicChatFollowUpCoreImpl>? = null


    private fun needsSync(): Boolean {
        return !configSynced
    }

    /**
     * Cancelling the timer here keeps a pending five-minute reset from zeroing a count started
     * after this reset.
     */
    override fun onReset() {
        alreadyShownTimes = 0
        RxUtils.dispose(timerDisposable)
        followUpShown = false
        lastPureText = ""
    }

    init {
        if (eventBinder == null) {
            eventBinder = `PublicChatFollowUpCoreImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }


    /**
     * For example, blacklist ["123"] with sid 123 gives a hit; an empty list or sid 0 leaves it
     * false.
     */
    private fun updateBlacklistHit() {
        isHitBlacklist = false
        if (blacklist.isNotEmpty() && curChannelSid > 0) {
            isHitBlacklist = blacklist.contains(curChannelSid.toString())
        }
        MLog.debug(logTag, "curChannelSid=$curChannelSid isHitBlacklist=$isHitBlacklist")
    }

    /**
     * Trace: the first call moves the count from 0 to 1. The second call sees 1, starts a
     * five-minute main-thread timer that zeroes the count, and moves it to 2, which blocks
     * shouldShowFollowUp until the timer fires or onReset runs.
     */
    override fun resume() {
        followUpShown = true
        if (alreadyShownTimes == 1) {
            RxUtils.dispose(timerDisposable)
            timerDisposable = Observable.timer(5, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        alreadyShownTimes = 0
                        MLog.info(logTag, "reset match times")
                    }
                })
        }
        alreadyShownTimes++
    }

    override fun pause() {
        followUpShown = false
    }

    /**
     * 需要重新同步配置文件
     */
    override fun hide() {
        onReset()
        followUpShown = false
        if (needsSync()) {
            MLog.info(logTag, "syncConfigData")
            RxUtils.dispose(syncDisposable)
            // The source emits once on a parsed response and never signals an error, so a failed
            // request simply emits nothing. The request runs on the io scheduler, and the fields
            // are updated on the main thread.
            syncDisposable =
                Observable.create(object : ObservableOnSubscribe<List<String>> {
                    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
                        val response = object : ResponseListener<String> {
                            override fun onResponse(response: String?) {
                                MLog.info(logTag, "response = $response")
                                val json =
                                    Gson().fromJson(
                                        response,
                                        JsonObject::class.java
                                    )


                                val data =
                                    Gson().fromJson(json, WhiteList::class.java)
                                val strList = data.asStrList()

                                emitter.onNext(strList)
                            }
                        }
                        val requestParam = DefaultRequestParam()
                        RequestManager.getInstance().queryString(
                            LiveUriProvider.screenChatBlacklistUrl,
                            requestParam,
                            response,
                            object : ResponseErrorListener {
                                override fun onErrorResponse(error: RequestError?) {
                                    MLog.info(logTag, "error = $error")
                                }
                            })
                    }

                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<String>> {
                        override fun accept(t: List<String>) {
                            blacklist = t
                            val channelInfo =
                                ChannelApi.Factory.get().getCurrentChannelInfo()
                            curChannelSid = channelInfo!!.topSid
                            updateBlacklistHit()

                            val publess = Publess.of(FollowUpConfigData::class.java)
                            tipContent = publess.data.tipContent

                            // After this, hide() stops fetching for the life of this instance.
                            configSynced = true
                        }

                    })
        } else {
            MLog.info(logTag, "disallow sync config")
        }
    }

    /**
     * Re-checks the new channel against the already fetched blacklist; before the first sync the
     * list is empty, so there is no hit.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(logTag, "onJoinChannelSuccess")
        curChannelSid = busEventArgs.channelInfo.topSid
        updateBlacklistHit()
    }

    private fun hasVideoStream(): Boolean {
        val mediaCore =
            CoreFactory.getCore(IMediaCoreForAudience::class.java)
        // A codec value above zero is taken as a video stream being present.
        return mediaCore.videoCodec > 0
    }


    /**
     * History and special-comment messages return before lastPureText is updated, so they do not
     * break a run of identical messages.
     */
    override fun show(msg: PublicChatMessage) {
        if (msg is HistoryPublicChatMessage
            || msg.channelMessageType == ChannelMessage.ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE
        ) {
            MLog.debug(logTag, "history or nobleEmotion， intercept")
            return
        }
        MLog.debug(logTag, "onReceiveMsg : ${msg.pureText}")
        // Example: "hello!" then "hello!" posts on the second message if the gates pass. A third
        // identical message can post again, since lastPureText still matches, unless a gate has
        // closed.
        if (shouldShowFollowUp(msg.pureText) && TextUtils.equals(lastPureText, msg.pureText)) {
            MLog.info(logTag, "match success : ${msg.pureText}")
            val publess = Publess.of(FollowUpConfigData::class.java)
            tipContent = publess.data.tipContent
            RxBus.getDefault().post(FollowUpEvent(tipContent, msg.pureText))
        }
        lastPureText = msg.pureText
    }

    /**
     * Re-reads the master switch config on every call; "abcd" passes the length check, "abc" does
     * not.
     */
    private fun shouldShowFollowUp(content: String): Boolean {
        val publess = Publess.of(MasterSwitchConfigData::class.java)
        masterSwitchClosed = publess.data.isClosed

        MLog.debug(
            logTag,
            "isClosed=$masterSwitchClosed isHitBlacklist=$isHitBlacklist" +
                    " alreadyShownTimesInRange=$alreadyShownTimes isShownFollowUp=$followUpShown hasVideoStream=${hasVideoStream()}" +
                    " MsgSize=${content.length}"
        )

        return !masterSwitchClosed && !isHitBlacklist && alreadyShownTimes < 2
                && !followUpShown
                && content.length > 3
                && hasVideoStream()
    }
}
