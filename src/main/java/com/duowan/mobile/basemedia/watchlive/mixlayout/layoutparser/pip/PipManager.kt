/*
 * Shows picture-in-picture when a stream's SEI data marks a specific split layout during portrait
 * live, and relays availability changes from PkSimpleEnableListener to registered listeners. init
 * binds a fresh PkSimpleEnableListener to a callback and always subscribes to video size changes.
 * It subscribes to SEI changes only when the config switch is on. Each size change asks the enable
 * listener to re-check. context is shared between the callback, init and onSeiChanged: it is set
 * only when SEI registration happens through init or the callback, and while it is null no
 * picture-in-picture is shown. release undoes every registration.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

import android.content.Context

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config.PkSimpleSwitchConfigData
import com.example.configcenter.Publess
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiInfo
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

import org.json.JSONObject

class PipManager : SeiChangeListener, VideoSizeChangeListener {

    companion object {
        const val TAG = "PipManager"
    }

    /**
     * Listeners are kept in insertion order and notified in that order; the same listener can be
     * added more than once.
     */
    private val mOnSimpleEnableListeners: MutableList<OnSimpleEnableListener> by lazy {
        ArrayList<OnSimpleEnableListener>()
    }
    private var pkEnableListener: PkSimpleEnableListener? = null
    private var pipShowListener: OnPipShowListener? = null
    private var switchCallback: ((Boolean) -> Unit)? = null
    /**
     * Besides supplying the Context for computing the pip rect, a non-null value tells the switch
     * callback that SEI registration has already been done.
     */
    private var context: Context? = null

    /**
     * This may be called again; the previous enable listener is unbound first, so two listeners
     * never stay bound at once.
     */
    fun init(context: Context?) {
        MLog.info(TAG, "init")
        pkEnableListener?.onEventUnBind()
        // When the config is on and no context is held yet, the callback registers for SEI and
        // stores the init argument. It then notifies every listener with the availability value,
        // whether or not the config is on.
        val switchCallback: (Boolean) -> Unit = { available ->
            if (Publess.of(PkSimpleSwitchConfigData::class.java).data.enable() && this.context == null) {
                // Removing before adding keeps repeated registrations of this instance from
                // stacking.
                VideoSeiInfoManager.getInstance().removeSeiChangeListener(this)
                VideoSeiInfoManager.getInstance().addSeiChangeListener(this)
                this.context = context
            }
            mOnSimpleEnableListeners.forEach { listener ->
                listener.onSimpleEnable(available)
            }
        }
        this.switchCallback = switchCallback
        pkEnableListener = PkSimpleEnableListener(switchCallback)
        pkEnableListener?.onEventBind()
        if (Publess.of(PkSimpleSwitchConfigData::class.java).data.enable()) {
            VideoSeiInfoManager.getInstance().removeSeiChangeListener(this)
            VideoSeiInfoManager.getInstance().addSeiChangeListener(this)
            this.context = context
        }
        // Unlike the SEI subscription, this registration does not depend on the config switch.
        AudienceVideoSizeChangeEventHandler.getInstance().addVideoSizeChangeListener(this)
    }

    /**
     * Inputs other than a payload of 6 are ignored. The next check also needs a portrait stream,
     * the default-pip flag and a held context before anything is shown.
     */
    override fun onSeiChanged(seiInfo: SeiInfo?) {
        MLog.info(TAG, "seiInfo = $seiInfo")
        if (seiInfo == null || seiInfo.payload != 6) {
            return
        }
        if (isHuanLeDou(seiInfo)) {
            // The current top mic id is narrowed to Int for the landscape query.
            val isLandscape = VideoStreamCompat.getInstance().isLandscapeLive(ChannelApi.Factory.get().currentTopMicId.toInt(), true)

            if (!isLandscape && VideoLayoutApi.getInstance().isDefaultShowPip()) {
                context?.let { ctx ->
                    if (PipShowApi.computePipRect(ctx) != null) {
                        YYTaskExecutor.postToMainThread(Runnable {
                            VideoLayoutApi.getInstance().showPip(PipShowApi.computePipRect(ctx), false)
                            pipShowListener?.onPipShow(true)
                        })
                    }
                }
            }
        }
    }

    /**
     * The SEI listener is removed before context is cleared, so no later SEI callback can use a
     * stale context. After this call, init can set everything up again.
     */
    fun release() {
        MLog.info(TAG, "release")
        unregisterSeiListener()
        pkEnableListener?.onEventUnBind()
        mOnSimpleEnableListeners.clear()
        pkEnableListener = null
        pipShowListener = null
        AudienceVideoSizeChangeEventHandler.getInstance().removeVideoSizeChangeListener(this)
        context = null
        switchCallback = null
    }

    /**
     * Each non-null SEI entry is decoded with the platform default charset and parsed as JSON. The
     * first entry with buss.lianmaitype 87 and player.split 1 returns true. For example,
     * {"player":{"split":1},"buss":{"lianmaitype":87}} matches. Entries that fail to parse are
     * logged and skipped.
     */
    private fun isHuanLeDou(seiInfo: SeiInfo?): Boolean  {
        seiInfo ?: return false
        seiInfo.seiList.forEach { ele ->
            val str = String(ele ?: return@forEach)
            MLog.info(TAG, "checkIsHuanLeDou $str")
            try {
                val json = JSONObject(str)
                val player = json.optJSONObject("player")
                // optInt returns 0 for a missing key, so split is null only when the whole
                // "player" object is absent.
                val split = player?.optInt("split")
                val buss = json.optJSONObject("buss")
                val bizType = buss?.optInt("lianmaitype")
                MLog.info(TAG, "checkIsHuanLeDou $split  $bizType")
                if (bizType == 87 && split != null) {
                    if (split == 1) return true
                }
            } catch (e: Exception) {
                MLog.errorWithThrowable(TAG, e)
            }
        }
        return false
    }

    /**
     * This does nothing before init or after release, because pkEnableListener is null then.
     */
    override fun onVideoSizeChanged(sizeInfo: VideoSizeInfo?) {
        pkEnableListener?.checkEnable()
    }

    fun setPipShowListener(listener: OnPipShowListener?) {
        this.pipShowListener = listener
    }

    /**
     * A null listener is ignored; duplicates are not filtered out.
     */
    fun addSimpleEnableListener(listener: OnSimpleEnableListener?) {
        if (listener != null) mOnSimpleEnableListeners.add(listener)
    }

    fun removeSimpleEnableListener(listener: OnSimpleEnableListener?) {
        mOnSimpleEnableListeners.remove(listener)
    }

    /**
     * Lets outside code report visibility changes to the same listener that onSeiChanged notifies.
     */
    fun notifyPipShow(show: Boolean) {
        pipShowListener?.onPipShow(show)
    }

    /**
     * Unlike init, this ignores the config switch and does not set context, so the SEI checks run
     * but cannot show pip unless context was already set.
     */
    fun registerSeiListener() {
        MLog.info(TAG, "registerSeiListener")
        VideoSeiInfoManager.getInstance().removeSeiChangeListener(this)
        VideoSeiInfoManager.getInstance().addSeiChangeListener(this)
    }

    fun unregisterSeiListener() {
        MLog.info(TAG, "releaseSeiListener")
        VideoSeiInfoManager.getInstance().removeSeiChangeListener(this)
    }
}
