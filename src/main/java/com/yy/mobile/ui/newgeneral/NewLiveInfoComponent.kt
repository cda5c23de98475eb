/*
 * Shows the current room's name, number and online count, first from the current channel info and
 * then from channel-link bus events. For the room owner, it also drives the publish button from
 * four server-reported durations. updateManualPublishState stores those durations with a monotonic
 * timestamp. remainingMillis counts them down from that timestamp. updateSceneByTime redraws the
 * button and reposts itself every second while a duration still runs. Taps and first-opening
 * checks call presenter requests, and a successful cancel resets the state to zero.
 */
package com.yy.mobile.ui.newgeneral

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.example.configcenter.Publess
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.channel.ChannelInfo
import tv.athena.util.toast.ToastUtil

/**
 * Live info of the new general room: the room's name, number and online count, the close button
 * and, for the room's owner, publishing the room to the find-play list. Leaving, publishing and
 * the requests behind them are the presenter's.
 */
@DelegateBind(presenter = NewLiveInfoPresenter::class)
class NewLiveInfoComponent : Component<NewLiveInfoPresenter, NewLiveInfoComponent>() {
    private var mEventBinder: EventBinder<NewLiveInfoComponent>? = null
    private var nameView: TextView? = null
    private var sidView: TextView? = null
    private var onlineView: TextView? = null
    private var publishView: TextView? = null

    /**
     * Durations in milliseconds as last reported, all counted from publishStateTime.
     */
    private var totalIntervalMillis = 0L
    private var remainIntervalMillis = 0L
    private var publishPriorityMillis = 0L
    private var remainPriorityMillis = 0L
    /**
     * elapsedRealtime at the last report; being monotonic, it is not affected by changes to the
     * wall clock.
     */
    private var publishStateTime = 0L

    /**
     * A single instance, so removeCallbacks can cancel the pending tick before a new one is
     * posted.
     */
    private val sceneTicker = Runnable { updateSceneByTime() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = activity?.intent?.extras
        if (extras != null) {
            try {
                // A value that is not a map throws and is logged, and the presenter then gets no
                // extras.
                mPresenter.setExtras(extras.get("channel_mobile_extend_info") as MutableMap<String, String>?)
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(TAG, "read channel extend info", e)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_new_live_info, container, false)
        nameView = rootView.findViewById(R.id.tv_new_live_info_name)
        sidView = rootView.findViewById(R.id.tv_new_live_info_sid)
        onlineView = rootView.findViewById(R.id.tv_new_live_info_online)
        publishView = rootView.findViewById(R.id.tv_new_live_info_publish)
        rootView.findViewById<ImageView>(R.id.iv_new_live_info_close).setOnClickListener {
            MLog.info(TAG, "click close")
            mPresenter.showPopupGuide(false, !isLandScapeMode())
        }
        sidView?.setOnClickListener {
            val text = sidView?.text?.toString()
            // A blank room number, where both ids were 0, is not copied.
            if (!text.isNullOrEmpty()) {
                mPresenter.copyToClipboard(text)
            }
        }
        publishView?.setOnClickListener { onPublishClick() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the views from the current channel right away, before any join event arrives.
        showChannelInfo(ChannelApi.Factory.get().currentChannelInfo)
        updateSceneByTime()
    }

    override fun onDestroyView() {
        // Stops the ticker so it does not fire after the view is gone.
        publishView?.removeCallbacks(sceneTicker)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A room still shown in the find-play list is taken off it when its owner leaves.
        if (isChannelOwner() && isPublishing()) {
            mPresenter.removeRoom()
        }
        super.onDestroy()
    }

    private fun showChannelInfo(info: ChannelInfo?) {
        if (info == null) return
        nameView?.text = info.channelName
        // The topASid is shown when it is non-zero. For example, topASid 0 and topSid 123 show
        // "123", and both 0 leave the text blank.
        val roomNumber = if (info.topASid != 0L) info.topASid else info.topSid
        sidView?.text = if (roomNumber != 0L) roomNumber.toString() else ""
        onlineView?.text = mPresenter.formatCount(info.onlineCount.toLong())
    }

    private fun isChannelOwner(): Boolean = ChannelLoginPowerApi.Factory.get().isChannelOW

    private fun isFindPlayClosed(): Boolean = Publess.of(NewGeneralSettingData::class.java).data.isClosed

    private fun isPublishing(): Boolean = remainingMillis(remainPriorityMillis) > 0

    /**
     * Counts down from the stored time. For example, 5000 ms stored and 2000 ms elapsed give 3000,
     * while 7000 ms elapsed gives 0.
     */
    private fun remainingMillis(millis: Long): Long {
        // A zero or negative duration means not running, whatever the elapsed time.
        if (millis <= 0) return 0
        return Math.max(0L, millis - (SystemClock.elapsedRealtime() - publishStateTime))
    }

    private fun onPublishClick() {
        if (isPublishing()) {
            // Only a confirmed cancel clears the state and redraws the button. On failure the
            // current state stays.
            mPresenter.cancelPublishRoom { cancelled ->
                if (cancelled) {
                    resetFindPlayState()
                }
            }
        } else if (remainingMillis(remainIntervalMillis) <= 0) {
            // Passes false, unlike the true that checkFirstOpenChannel passes.
            mPresenter.publishRoom(false)
        }
    }

    /**
     * The room's owner publishes the room on his first opening of it; the flag tells the bottom
     * bar that this is that first opening.
     */
    private fun checkFirstOpenChannel() {
        if (!isChannelOwner() || isFindPlayClosed()) return
        val key = firstOpenChannelKey()
        // The key's presence, not its stored value, decides. Only the first check for a uid finds
        // no key.
        val isFirstOpen = !CommonPref.getInstance().contains(key)
        // Always writes, so a second join overwrites the stored true with false.
        CommonPref.getInstance().putBoolean(key, isFirstOpen)
        MLog.info(TAG, "checkFirstOpenChannel isFirstOpen = $isFirstOpen")
        if (isFirstOpen) {
            mPresenter.publishRoom(true)
        }
    }

    fun updateManualPublishState(
        totalIntervalMillis: Long,
        remainIntervalMillis: Long,
        publishPriorityMillis: Long,
        remainPriorityMillis: Long
    ) {
        MLog.info(TAG, "updateManualPublishState total=$totalIntervalMillis remain=$remainIntervalMillis " +
                "priority=$publishPriorityMillis remainPriority=$remainPriorityMillis")
        this.totalIntervalMillis = totalIntervalMillis
        this.remainIntervalMillis = remainIntervalMillis
        this.publishPriorityMillis = publishPriorityMillis
        this.remainPriorityMillis = remainPriorityMillis
        // All four values start counting down from this moment.
        publishStateTime = SystemClock.elapsedRealtime()
    }

    /**
     * Shows the publish button for the time now: published (the room keeps its priority, a tap
     * cancels), waiting (seconds until the room may be published again) or ready to publish. While
     * a time runs down the button is refreshed every second.
     */
    fun updateSceneByTime() {
        val publish = publishView ?: return
        // Clears any pending tick first, so at most one is ever queued.
        publish.removeCallbacks(sceneTicker)
        // Non-owners, and everyone when find-play is closed by config, see no button.
        if (!isChannelOwner() || isFindPlayClosed()) {
            publish.visibility = View.GONE
            return
        }
        publish.visibility = View.VISIBLE
        val remainPriority = remainingMillis(remainPriorityMillis)
        val remainInterval = remainingMillis(remainIntervalMillis)
        when {
            // The published state wins over the wait interval when both still run.
            remainPriority > 0 -> {
                publish.text = "取消发布"
                publish.isEnabled = true
            }
            remainInterval > 0 -> {
                // Seconds are rounded up. For example, 1500 ms shows 2 and 1 ms shows 1, so the
                // text never reads 0 while waiting.
                publish.text = "${Math.ceil(remainInterval / 1000.0).toLong()}秒后可发布"
                publish.isEnabled = false
            }
            else -> {
                publish.text = "发布房间"
                publish.isEnabled = true
            }
        }
        // Once both durations reach 0, ticking stops and the button stays ready to publish.
        if (remainPriority > 0 || remainInterval > 0) {
            publish.postDelayed(sceneTicker, 1000L)
        }
    }

    fun resetFindPlayState() {
        // Zeros make remainingMillis return 0, so the button shows the ready state.
        updateManualPublishState(0, 0, 0, 0)
        updateSceneByTime()
    }

    fun showCancelFindPlayToast() {
        ToastUtil.showToast("已取消发布")
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        showChannelInfo(busEventArgs.channelInfo)
        // Runs on every join, after the room info is shown, and before the button is redrawn with
        // any new state.
        checkFirstOpenChannel()
        updateSceneByTime()
    }

    fun updateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        showChannelInfo(busEventArgs.newInfo)
    }

    fun updateCurrentChannelOnlineCount(busEventArgs: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
        // Only the online count changes here; name and number stay as they are.
        onlineView?.text = mPresenter.formatCount(busEventArgs.onlineCount.toLong())
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            // The binder is created once and reused on later binds.
            mEventBinder = `NewLiveInfoComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "NewLiveInfoComponent"

        /** Preference key of the current user's "first opening of his room" flag. */
        @JvmStatic
        fun firstOpenChannelKey(): String = "new_general_first_open_channel_" + LoginUtil.getCurrentUid()
    }
}
