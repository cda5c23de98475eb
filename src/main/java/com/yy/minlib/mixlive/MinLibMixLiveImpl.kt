/*
 * Hosts one live-room component inside a host's mixed live list and keeps it in step with that
 * list. Selecting an item records its data, builds, rebuilds or moves the room view into the
 * item's container, and, unless an A/B test is hit, switches and joins the channel. Deselecting
 * leaves the channels but keeps the room for reuse. Host activity callbacks reach the room only
 * while an item is selected. Activity destruction drops the room and all stored state.
 * attachActivity must run before createLiveView or onLiveSelected, because both need the stored
 * activity to be a FragmentActivity.
 */
package com.yy.minlib.mixlive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.baidu.live.mix.MixLiveItemModel
import com.baidu.live.mix.interfaces.InvokeAbility
import com.baidu.live.mix.interfaces.MixLiveGestureInterface
import com.baidu.live.mix.interfaces.MixLiveInterface
import com.baidu.live.mix.interfaces.MixLiveScrollInterface
import com.baidu.live.mix.interfaces.service.LeftSlidOutService
import com.baidu.live.mix.interfaces.service.LiveBridgeService
import com.baidu.live.mix.interfaces.service.LiveRoomMotionService
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.SimpleLiveView
import com.yy.minlib.livetemplate.entity.ReplaceParam
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.minlib.mixlive.entity.BdLiveData
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

private const val TAG = "MinLibMixLiveImpl1"

class MinLibMixLiveImpl : ISimpleMixLive {

    /**
     * Set by setInvokeListener and cleared in onActivityDestroy; nothing else here reads it.
     */
    private var hostAbility: InvokeAbility? = null
    private var mActivity: Activity? = null
    /**
     * True between onLiveSelected and onLiveDeselected or destroy. It gates forwarding start,
     * resume, pause, stop and new-intent to the room.
     */
    private var mIsLiveSelected = false
    /**
     * Created on the first selection and reused on later ones. Only onActivityDestroy discards it,
     * and the second branch of createLiveRoomRealAndInit replaces it.
     */
    private var liveRoom: ILiveView? = null
    /**
     * Rebuilt from the model on every selection. Deselect reads its sid and ssid to leave the
     * matching channel.
     */
    private var data: BdLiveData? = null

    /**
     * Returns a FrameLayout on the attached activity only when that activity is a
     * FragmentActivity. Otherwise it returns a plain View built on the given context, which cannot
     * hold children.
     */
    override fun createLiveView(context: Context): View {
        MLog.info(TAG, "createLiveView called with: context = $context")
        return if (mActivity is FragmentActivity) {
            val vp = FrameLayout(mActivity!!)
            vp
        } else {
            val vp = View(context)
            vp
        }
    }

    override fun onLiveDetach() {
        MLog.info(TAG, "onLiveDetach called")
    }

    /**
     * The host's destroy always also asks to leave the channel.
     */
    override fun onActivityDestroy(activity: Activity) {
        onActivityDestroy(true)
    }

    override fun onLiveAttach(view: ViewGroup, model: MixLiveItemModel?) {
    }

    /**
     * The flag is set first. Room creation then happens before the select statistic is recorded.
     */
    override fun onLiveSelected(position: Int, container: ViewGroup, model: MixLiveItemModel, isFromUser: Boolean) {
        mIsLiveSelected = true
        completionRateReportEntryInfoHandlerForMixLive(model)
        createLiveRoomRealAndInit(model, container)
        MixLiveRoomStatistic.onSelect(MinLibMixLiveImpl::class.java.name)
    }

    override fun onLiveDeselected(view: ViewGroup) {
        MLog.info(TAG, "onLiveDeselected called with: view = $view")
        mIsLiveSelected = false
        // Leaves using the ids of the most recently selected item, since data is not cleared on
        // deselect.
        ChannelHelper.leaveChannel(
            StringSafeUtils.parseLongSafe(data?.getSid() ?: ""),
            StringSafeUtils.parseLongSafe(data?.getSsid() ?: ""),
            false,
            "entrance"
        )
        AthChannel.leaveChannel()
        MiniLibBasicLiveCoreStatistic.leaveChannel()
        MixLiveRoomStatistic.onUnSelect(MinLibMixLiveImpl::class.java.name)
    }

    override fun onLiveBindData(model: MixLiveItemModel) {
        MLog.info(TAG, "onLiveBindData called with: model = $model")
    }

    override fun setInvokeListener(ability: InvokeAbility) {
        MLog.info(TAG, "setInvokeListener called with: ability = $ability")
        hostAbility = ability
    }

    override fun onActivityCreate(activity: Activity) {
        MLog.info(TAG, "onActivityCreate called")
    }

    override fun attachActivity(activity: Activity) {
        MLog.info(TAG, "attachActivity called with: activity = $activity")
        mActivity = activity
    }

    override fun onActivityStart(activity: Activity) {
        MLog.info(TAG, "onActivityStart called")
        // If no item is selected, start, resume, pause, stop and new-intent calls reach only
        // logging and statistics.
        if (mIsLiveSelected) {
            liveRoom?.onStart()
        }
    }

    override fun onActivityResume(activity: Activity) {
        MLog.info(TAG, "onActivityResume called ${YYActivityManager.INSTANCE.getVisibleActivityName()}")
        if (mIsLiveSelected) {
            liveRoom?.onResume()
        }
        MLog.info(TAG, "fix mix room col launch chndo report time type")
        // Ends the background statistic only when the visible activity's name matches this exact
        // class name string.
        if ("com.baidu.searchbox.live.list.MixLiveActivity".equals(YYActivityManager.INSTANCE.getVisibleActivityName())) {
            ChnDoReport.Holder.report.endBackgroundStatistic()
        }
        MixLiveRoomStatistic.onResume(MinLibMixLiveImpl::class.java.name)
    }

    override fun onActivityPause(activity: Activity) {
        MLog.info(TAG, "onActivityPause called")
        if (mIsLiveSelected) {
            liveRoom?.onPause()
        }
        MixLiveRoomStatistic.onPause(MinLibMixLiveImpl::class.java.name)
    }

    override fun onActivityStop(activity: Activity) {
        MLog.info(TAG, "onActivityStop called")
        if (mIsLiveSelected) {
            liveRoom?.onStop()
        }
    }

    /**
     * Destroys the room and resets every field except data. A following selection therefore builds
     * a fresh room, and only after attachActivity has run again.
     */
    fun onActivityDestroy(needLeaveChannel: Boolean) {
        MLog.info(TAG, "onActivityDestroy called, needLeaveChannel: $needLeaveChannel")
        liveRoom?.onDestroy()
        hostAbility = null
        liveRoom = null
        mIsLiveSelected = false
        mActivity = null
        // The leave is skipped when the caller passes false, or when the current activity is a
        // LiveTemplateActivity.
        if (needLeaveChannel && YYActivityManager.INSTANCE.getCurrentActivity() !is LiveTemplateActivity) {
            MLog.info(TAG, "leave channel")
            AthChannel.leaveChannel()
        } else {
            MLog.error(TAG, "current activity is LiveTemplateActivity, ignore leave channel")
        }
        MixLiveRoomStatistic.onActivityDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLog.info(TAG, "onActivityResult called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        MLog.info(TAG, "onConfigurationChanged called with: newConfig = $newConfig")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        MLog.info(TAG, "onRequestPermissionsResult called with: requestCode = $requestCode, permissions = $permissions, grantResults = $grantResults")
    }


    override fun onNewIntent(intent: Intent) {
        MLog.info(TAG, "onNewIntent called with: intent = $intent")
        if (mIsLiveSelected) {
            liveRoom?.onNewIntent(intent)
        }
    }

    /**
     * These fragment-style hooks do nothing here. The room is driven by the onActivity* callbacks
     * above.
     */
    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy called")
    }

    override fun onPageSelected(position: Int, model: Any?, isFromUser: Boolean) {

    }

    override fun dispatchListActionToRoom(key: String, data: JSONObject?) {

    }

    override fun getGestureInterface(): MixLiveGestureInterface? {
        return null
    }

    override fun getScrollInterface(): MixLiveScrollInterface? {
        return null
    }

    override fun getCell(pos: Int, templateId: Int, model: MixLiveItemModel?): MixLiveInterface? {
        return null
    }

    override fun replace(param: ReplaceParam) {
    }

    /**
     * extendInfo 中 firstJump 为 "1" 时，把解码后的 extSchema 交给 ICloseSchemaManagerDiversity
     */
    private fun completionRateReportEntryInfoHandlerForMixLive(model: MixLiveItemModel) {
        try {
            // optString gives a non-"1" value when the key is missing, so only an explicit "1"
            // passes. A missing extSchema makes getString throw, and the catch below logs it.
            if (model.extendInfo?.optString("firstJump") == "1") {
                DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)
                    .setCloseSchema(Uri.decode(model.extendInfo?.getString("extSchema")))
            }
        } catch (e: Exception) {
            MLog.error(TAG, "completionRateReportEntryInfoHandlerForMixLive error $e")
        }
    }


    /**
     * 创建或复用直播间视图并放入 container，未命中 AB 实验时再切换频道
     */
    private fun createLiveRoomRealAndInit(model: MixLiveItemModel, container: ViewGroup) {
        MLog.info(
                TAG, "createLiveRoomRealAndInit called with: model = $model, container: $container liveRoom = $liveRoom"
        )
        MLog.info(TAG, "createLiveRoomRealAndInit liveRoom = $liveRoom")
        // Must be set before any branch, because changeChannel and joinChannel below dereference
        // it with !!.
        data = BdLiveData(model)
        // First branch: no room yet. Example: first selection in a FragmentActivity clears the
        // container and creates the room through the factory.
        if (liveRoom == null && mActivity is FragmentActivity) {
            container.removeAllViews()
            MLog.info(TAG, "createLiveRoomReal, create")
            // The template id is stored before the factory builds the component.
            HttpChannelProcessor.setTemplateId(model.templateId)
            // If the factory returns null, liveRoom stays null, so the next selection lands in
            // this branch again.
            liveRoom = LiveTemplateFactory.createLiveTemplateComponent(model.templateId, true)?.also {
                it.onAttachActivity(mActivity as FragmentActivity, container)
                it.onCreate(null)
            }
        } else if (liveRoom != null && mActivity is FragmentActivity && liveRoom!!.liveView == container) {
            MLog.info(TAG, "createLiveRoomReal, create,特殊场景处理")
            liveRoom!!.onDestroy()
            container.removeAllViews()
            HttpChannelProcessor.setTemplateId(model.templateId)
            liveRoom = LiveTemplateFactory.createLiveTemplateComponent(model.templateId, true)?.also {
                it.onAttachActivity(mActivity as FragmentActivity, container)
                it.onCreate(null)
            }
        } else {
            // Third branch: reuse the room. Example: a second selection with a new container
            // detaches the view from its old parent and adds it here. When the activity is not a
            // FragmentActivity and no room exists, nothing is added.
            val liveView: View? = liveRoom?.liveView
            if (liveView != null) {
                try {
                    MLog.info(TAG, "liveRoom exist, add to container")
                    removeFromParent(liveView)
                    MLog.info(TAG, "liveRoom exist, container addView")
                    container.addView(liveView)
                } catch (e: Exception) {
                    MLog.errorWithThrowableTag(TAG, "createLiveRoomRealAndInit#", e)
                }
            }
            // A SimpleLiveView is also told about its new container.
            if (liveRoom != null && liveRoom is SimpleLiveView) {
                (liveRoom as SimpleLiveView).attachContainer(container)
            }
        }
        val mMinLibTest = DartsApi.getDartsNullable(IMinLibLaunchModeAbTest::class.java)
        // When the experiment is hit, both changeChannel and joinChannel are skipped entirely.
        if (mMinLibTest != null && mMinLibTest.isHit()) {
            MLog.info(TAG, "abtest isHit don't joinChannel")
        } else {
            MiniLibBasicLiveCoreStatistic.start()
            liveRoom?.changeChannel(data!!)
            //joinChannel
            var sid: Long = 0
            var ssid: Long = 0
            try {
                sid = data?.getSid()?.toLong() ?: 0
                ssid = data?.getSsid()?.toLong() ?: 0
            } catch (e: NumberFormatException) {
                MLog.info(TAG, "joinChannelAndRequestFakeData fail format exception")
            }
            FakeDataManagerProxy.joinChannel(
                sid,
                ssid,
                data!!.getTemplateId() ?: "",
                model.streamInfo?.toString()
            )
        }
    }

    /**
     * Android's addView throws if the child still has a parent. endViewTransition first releases a
     * view still animating out, so removeView actually detaches it.
     */
    private fun removeFromParent(view: View) {
        if (view.parent != null && view.parent is ViewGroup) {
            ((view.parent) as ViewGroup).endViewTransition(view)
            view.clearAnimation()
            (view.parent as ViewGroup).removeView(view)
        }
    }

    /**
     * Fixed answers: the room reports it has slid out, has no audio live or audio-room entry,
     * shows no recommendation, and disables horizontal touch.
     */
    class MixLiveRoomCallback : LeftSlidOutService, LiveBridgeService, LiveRoomMotionService {
        override fun getAudioLive(): Boolean? {
            return false
        }

        override fun getCreateAudioRoomScheme(): String? {
            return ""
        }

        override fun getRecommendMoreChosenTabChannelId(): String? {
            return null
        }

        override fun getRecommendMoreChosenTabType(): String? {
            return null
        }

        override fun getRoomId(): String? {
            return ""
        }


        override fun hasSlidOut(): Boolean {
            return true
        }

        override fun needShowCreateAudioRoom(): Boolean {
            return false
        }

        override fun needShowRecommend(): Boolean {
            return false
        }

        override fun isHorizonTouchEnabled(): Boolean {
            return false
        }
    }

    /**
     * These three service getters return null rather than a MixLiveRoomCallback.
     */
    override fun getLeftSlideOutService(): LeftSlidOutService? {
        return null
    }

    override fun getLiveBridgeService(): LiveBridgeService? {
        return null
    }

    override fun getLiveRoomMotionService(): LiveRoomMotionService? {
        return null
    }


    /**
     * Scrolling is allowed for every touch event.
     */
    override fun getIsCanScrollable(e: MotionEvent): Boolean {
        return true
    }

}
