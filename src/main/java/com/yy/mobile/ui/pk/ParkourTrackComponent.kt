/*
 * Shows a parkour race track inside a live-room component by hosting an OfPlayer in the
 * root_parkour_track container. When the view is created, it pulls any init and anchor-head models
 * already held by IParkourPlayApi. Each init model makes ofInit tear down the old player, add a
 * new one, size it, attach a listener and load the effect file. Anchor-head models are buffered
 * and sent to the player only after the listener's onStarted sets trackReady. Bus events delivered
 * through ParkourTrackComponentEventBinder drive re-init, race updates, visibility and clearing.
 */
package com.yy.mobile.ui.pk

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.ofplayer.player.OfPlayer
import com.yy.mobile.basicliveapi.BasicLiveCheck
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.ofplayer.OfPlayerListener
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.union.builtin.R
import com.garvato.core.parkourkingbiz.ParkourKingApi
import com.garvato.event.parkour.ParkourFinishEvent
import com.garvato.liveapi.parkour.AnchorHeadModel
import com.garvato.liveapi.parkour.IParkourPlayApi
import com.garvato.liveapi.parkour.InitModel
import com.garvato.liveapi.parkour.ParkourModel
import com.garvato.liveapi.parkour.ParkourTrackEvent

@CanRemove
@ComponentName("酷跑赛道组件（专门用于酷跑赛道业务）")
class ParkourTrackComponent : Component<MvpPresenter<MvpView>, MvpView>(), MvpView {

    /**
     * Replaced on every successful ofInit; the previous instance is stopped, unhooked and
     * destroyed before the new one is inflated.
     */
    var player: OfPlayer? = null

    var listener: OfPlayerListener? = null

    /**
     * Becomes true in onStarted and false in onClear; while false, addAnchorHeadModel only buffers
     * and does not forward to the player.
     */
    var trackReady: Boolean = false
    /**
     * Buffer of received heads, de-duplicated by contains (equals); replayed to the player when
     * the track starts and emptied by onClear.
     */
    var anchorHeadModels: ArrayList<AnchorHeadModel>? = arrayListOf()

    /**
     * Lets a component created after the bus events still build the track. Heads read here are
     * only buffered, because trackReady is still false until the new player starts.
     */
    private fun loadInitialModels() { //获取本地初始化参数
        val initModel = CoreApiManager.getInstance().getApi(IParkourPlayApi::class.java).getInitModel()
        if (initModel != null) {
            ofInit(initModel)
        }
        val anchorHeadModel = CoreApiManager.getInstance().getApi(IParkourPlayApi::class.java).getAnchorHeadModel()
        if (anchorHeadModel != null) {
            addAnchorHeadModel(anchorHeadModel)
        }
    }

    /**
     * Posted so the width is read after layout. Height is three quarters of the width, e.g. 1080
     * px wide gives 810 px high. The cast requires the player's parent to be a RelativeLayout,
     * which ofInit guarantees by adding it to vTrack.
     */
    private fun dynamicAdjustTrack() {
        player?.let {
            it.post {
                val width = it.width
                val height = 3 * width / 4
                MLog.info(TAG, "#dynamicAdjustTrack mTrackerOfPlayer width : $width, height: $height")
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = width
                layoutParams.height = height
                it.layoutParams = layoutParams
            }
        }
    }

    private fun initOfListener() {
        listener = object : OfPlayerListener {

            // Heads already in the list are not added twice, but each is forwarded to the player
            // now that trackReady is true; start() follows so the heads are set before playback.
            override fun onStarted() {
                MLog.info(TAG, "#initOfListener onLoaded")
                trackReady = true
                anchorHeadModels?.forEach {
                    addAnchorHeadModel(it)
                }
                player?.start()
            }

            override fun onPlayed(error: Int) {
                MLog.info(TAG, "#initOfListener onPlayed error:$error")
            }

            override fun onFinished() {
                MLog.info(TAG, "#initOfListener onFinished")
            }
        }
        player?.setListener(listener)
    }

    /**
     * Also resets the ParkourKingApi flag that onInitModelEvent sets. Hiding is posted on the
     * container, so it runs after work already queued there, such as a pending visibility change
     * from onParkourTrackEvent.
     */
    private fun onClear() {
        MLog.info(TAG, "#onClear")
        player?.stop()
        trackReady = false
        anchorHeadModels?.clear()
        ParkourKingApi.getInstance().parkourKing = false
        view?.findViewById<RelativeLayout>(R.id.root_parkour_track)?.post {
            MLog.info(TAG, "#onClear root visibity gone")
            view?.findViewById<RelativeLayout>(R.id.root_parkour_track)?.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.info(TAG, "#onConfigurationChanged orientation = %d", newConfig.orientation)
        // Only portrait triggers a resize; landscape and other values leave the layout unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                dynamicAdjustTrack()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "#onCreateView")
        return LayoutInflater.from(context).inflate(R.layout.layout_parkour_track, container, false)
    }

    /**
     * The listener is detached before onDestroy so no callback reaches the component while the
     * player is torn down.
     */
    override fun onDestroy() {
        MLog.info(TAG, "#onDestroy")
        onClear()
        listener = null
        player?.setListener(null)
        player?.onDestroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInitialModels()
        // Pushes the track 133 dp down from the top of the container.
        view.findViewById<View>(R.id.root_parkour_track)?.setPadding(0, ScreenUtil.getInstance().dpToPx(133), 0, 0)
    }

    /**
     * Returns early without an activity or when the base live plugin is not ready; in both cases
     * the container's visibility is left untouched. requireView throws if the view has not been
     * created yet.
     */
    private fun ofInit(model: InitModel) {
        val mActivity = activity
        val EffectFilePath = CoreApiManager.getInstance().getApi(IParkourPlayApi::class.java).getEffectFilePath()
        MLog.info(TAG, "#ofInit effectFilePath : $EffectFilePath mActivity: $mActivity")
        if (mActivity == null) {
            return
        }
        if (!BasicLiveCheck.isBaseLivePluginReady()) {
            MLog.info(TAG, "ofInit, isBaseLivePluginReady:false")
            return
        }
        val vTrack = requireView().findViewById<RelativeLayout>(R.id.root_parkour_track)
        if (vTrack != null) {
            vTrack.visibility = View.VISIBLE
            // The old player is released before removeAllViews so it does not keep running after
            // it leaves the hierarchy.
            player?.stop()
            player?.setListener(null)
            player?.onDestroy()
            vTrack.removeAllViews()
            player = LayoutInflater.from(mActivity).inflate(R.layout.layout_ofplayer_parkour, null) as OfPlayer
            player?.let {
                vTrack.addView(it)
            }
            // The outer post waits until the newly added player is attached, so sizing and
            // listener set-up apply to it. The inner post lets the new layout params take effect
            // before loading starts. The null check covers a player cleared in between.
            vTrack.post {
                dynamicAdjustTrack()
                initOfListener()
                val ofPlayer = player ?: return@post
                // TextUtils.isEmpty is true for null, so the non-null assertion is reached only
                // with a real path; an empty path skips loading, and onStarted never fires.
                ofPlayer.post { model?.let { if (!TextUtils.isEmpty(EffectFilePath)) ofPlayer.doLoad(EffectFilePath!!, it) } }
            }
        }
    }

    /**
     * The ParkourKingApi flag is set even if ofInit then returns early.
     */
    fun onInitModelEvent(model: InitModel) {
        MLog.info(TAG, "#onInitModelEvent model : $model")
        ParkourKingApi.getInstance().parkourKing = true
        ofInit(model)
    }

    fun onParkourModelEvent(model: ParkourModel) {
        MLog.info(TAG, "#onParkourModelEvent model : $model")
        pushParkourModel(model)
    }

    fun onAnchorHeadModelEvent(model: AnchorHeadModel) {
        MLog.info(TAG, "#onAnchorHeadModelEvent model : $model")
        addAnchorHeadModel(model)
    }

    /**
     * Always buffers first, so a later onStarted can replay the head even if it is sent to the
     * player immediately here.
     */
    private fun addAnchorHeadModel(model: AnchorHeadModel) {
        anchorHeadModels?.let {
            if (!it.contains(model)) {
                it.add(model)
            }
        }
        if (trackReady) {
            player?.setAnchorHeadModel(model)
        }
    }

    fun onParkourFinishEvent(event: ParkourFinishEvent) {
        MLog.info(TAG, "#onParkourFinishEvent")
        onClear()
    }

    /**
     * Forwarded whatever trackReady is; nothing happens while no player exists.
     */
    private fun pushParkourModel(model: ParkourModel) {
        player?.setParkourModel(model)
    }

    /**
     * The flag is read now, but the visibility change is posted on the container and runs later.
     */
    fun onParkourTrackEvent(event: ParkourTrackEvent) {
        val isVisable = event.isTrackVisiable
        MLog.info(TAG, "#onParkourTrackEvent isVisable:$isVisable")
        requireView().findViewById<RelativeLayout>(R.id.root_parkour_track)?.post {
            if (isVisable) {
                MLog.info(TAG, "#onParkourTrackEvent root visibity")
                requireView().findViewById<RelativeLayout>(R.id.root_parkour_track)?.visibility = View.VISIBLE
            } else {
                MLog.info(TAG, "#onParkourTrackEvent root gone")
                requireView().findViewById<RelativeLayout>(R.id.root_parkour_track)?.visibility = View.GONE
            }
        }
    }

    /**
     * Only hides the container; the player, trackReady and buffered heads stay as they are.
     */
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "#onLeaveChannel root gone")
        requireView().findViewById<RelativeLayout>(R.id.root_parkour_track)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Created on the first onEventBind and reused for later bind and unbind cycles.
     */
    private var mEventBinder: EventBinder<ParkourTrackComponent>? = null

    override fun onEventBind() {
        super.onEventBind()
        if (null == mEventBinder) {
            mEventBinder = ParkourTrackComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG: String = "ParkourTrackComponent"

        const val LAZY_INIT_KEY = "LAZY_INIT_KEY"

        @JvmStatic
        fun newInstance(): ParkourTrackComponent {
            return ParkourTrackComponent()
        }
    }
}
