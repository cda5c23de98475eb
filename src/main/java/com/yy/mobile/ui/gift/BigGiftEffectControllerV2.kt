/*
 * Turns gift broadcasts into queued big-gift effects and plays them, with a banner naming the
 * sender. onPaidGiftSendBroadcast sorts each broadcast by gift kind and builds a
 * GiftConfigParser.BigGiftInfo for it. addToBigGiftQueue filters the entry, wraps it in an Entity
 * and adds it to "bottom_area_queue": the sender's own gifts go first, all others go last.
 * Entities arrive back at onExecute through the event binder. onExecute picks bottom or
 * full-screen placement and locks the queue for up to 30 seconds. playGiftEffect then builds the
 * layout, player and banners on first use and starts video, DIY or SVGA playback. The player's
 * error, stop and destroy callbacks unlock the queue so the next item can run. attach must be
 * called first, because it stores the context and container and binds the events. release and
 * leaveCurrentChannel tear the state down.
 */
package com.yy.mobile.ui.gift

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.duowan.mobile.entlive.events.TopButtonEvent
import com.mobile.plugin.homepage.livedata.GsonParser
import com.opensource.svgaplayer.SVGADynamicEntity
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.commonfuncnotice.EmojiUtil
import com.yy.live.module.guard.GuardIconSet
import com.yy.live.module.maskedparty.MaskMvpController
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.maskedking.event.MaskedMvpEvent
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.gift.BigGift.BigGiftBanner
import com.yy.mobile.ui.gift.BigGift.NobleGiftBanner
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.yy.mobile.ui.gift.diygift.data.DiyGiftDataUtil
import com.yy.mobile.ui.gift.widget.BigGiftEffectPlayer
import com.yy.mobile.ui.turntable.TurnTableUtils
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.forebackground.IAppForeBackground
import com.garvato.core.gift.BigGiftVibrationInfo
import com.garvato.core.gift.BorderGiftInfo
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftProtocol
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.proxy.LiveModuleManagerProxy
import com.garvato.core.shieldeffect.IShieldEffectCore
import com.garvato.liveapi.h265mp4.H265Mp4ConfigManager
import org.json.JSONObject

/**
 * 大礼物队列控制器
 */
open class BigGiftEffectControllerV2 : EmptyEventCompat() {
    private val logTag = "BigGiftEffectControllerV2"
    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<BigGiftEffectControllerV2>? = null

    /**
     * Set by attach. While it is null, createEffectLayout and playMaskWin return early, but
     * createEffectPlayer's context!! would throw.
     */
    private var context: Context? = null
    /**
     * Parent view for the effect layout, both banners and the masked-MVP animation.
     */
    private var container: ViewGroup? = null
    private var effectLayout: ViewGroup? = null
    /**
     * Created lazily by playGiftEffect through createEffectPlayer, and set back to null by release
     * and leaveCurrentChannel so the next play rebuilds it.
     */
    private var effectPlayer: BigGiftEffectPlayer? = null
    private var bigGiftBanner: BigGiftBanner? = null
    private var nobleGiftBanner: NobleGiftBanner? = null
    /**
     * The entity most recently handed to the player. onStopped, onDestroyed, release and
     * leaveCurrentChannel clear it, but onError leaves it set. A still-set entity with a paidGift
     * is re-added to the queue at the start of the next foreground onExecute.
     */
    private var mCurEntity: Entity? = null
    private var maskMvpController: MaskMvpController? = null
    /**
     * Set when playGiftEffect defers an entity because the activity is invalid or the app is in
     * the background. onResume uses it to release the queue lock.
     */
    private var resumeLocked = false
    private var isLandscape = false
    /**
     * Read once in init from H265 hardware-decode support. When true, playGiftEffect prefers
     * video265Url over videoUrl.
     */
    private var canPlayVideo265 = false

    companion object {
        @JvmStatic
        var widthDp = 250f
        @JvmStatic
        var bottomMarginDp = 50f
        /**
         * Layout modes passed to the player: bottom placement or full screen.
         */
        val SHOW_BOTTOM = 0
        var SHOW_FULL = 1
    }

    init {
        val config = H265Mp4ConfigManager.getInstance()
        canPlayVideo265 = config.isSupportH265HwDecode
    }

    /**
     * Both banners get identical bottom-centred params, so they sit in the same spot.
     * showBannerForGift makes only one of them visible for a given gift. This runs only from
     * createEffectPlayer, so the banners are built once per player.
     */
    private fun createBanners() {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.bottomMargin = ResolutionUtils.convertDpToPixel(bottomMarginDp, context).toInt()
        bigGiftBanner = BigGiftBanner(context)
        // Banners start hidden and stay so until a play actually starts.
        bigGiftBanner!!.view.visibility = View.INVISIBLE
        container?.addView(bigGiftBanner!!.view, layoutParams)

        val layoutParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams2.bottomMargin = ResolutionUtils.convertDpToPixel(bottomMarginDp, context).toInt()
        nobleGiftBanner = NobleGiftBanner(context)
        nobleGiftBanner!!.view.visibility = View.INVISIBLE
        container?.addView(nobleGiftBanner!!.view, layoutParams2)
    }

    /**
     * Runs from the player's onStarted callback. It shows nothing for entities without a paidGift
     * or without an extend map, which includes the local fromCommon entities. For noble gifts, the
     * type carries the level in its ten-thousands digit. Example: type 20123 gives reqType 123 and
     * nobelType 2.
     */
    private fun showBannerForGift() {
        mCurEntity?.let {
            val gift = it.paidGift ?: return

            if (gift.extend == null) {
                return
            }
            val statusCfg = gift.extend
            // Defaults to "0" when the "noble" key is missing, and is parsed to an int for
            // bindGift.
            val noblePreBuy = statusCfg["noble"] ?: "0"
            val bigGiftInfo = it.bigGiftInfo
            val reqType = bigGiftInfo.type % 10000

            if (GiftConfigParser.getConfigApi().isVRGift(reqType)) {
                nobleGiftBanner?.let {
                    // Reuses the "noble" value, parsed as an int, as the first-class flag of the
                    // noble banner.
                    val isFirstClass = StringUtils.safeParseInt(statusCfg["noble"])
                    val nobelType = bigGiftInfo.type / 10000
                    it.bindNobleBanner(isFirstClass, gift.fromDisplayName, nobelType)
                    it.view.visibility = View.VISIBLE
                }
            } else {
                // Both lookups use the full type, not reqType. A missing item gives an empty
                // replaced name.
                val giftItem = GiftConfigParser.getConfigApi().getGiftItem(it.bigGiftInfo.type)
                val replacedGiftName = giftItem?.name ?: ""
                val giftName = GiftConfigParser.getConfigApi().getGiftNameById(it.bigGiftInfo.type)

                // Posting false hides the icons that onStopped shows again once playback ends.
                RxBus.getDefault().post(IGiftUIListener_onToggleMoreIcon_EventArgs(false))
                bigGiftBanner?.let {
                    val userName = gift.fromDisplayName
                    var guardLevel = GuardIconSet.parseGuardLevel(statusCfg)
                    it.bindGift(userName, replacedGiftName, giftName, StringUtils.safeParseInt(noblePreBuy), guardLevel)
                    if (!FP.isNullOrEmpty(statusCfg)) {
                        // Only when a receiver name exists and client_show_style_tag is "1". In
                        // that case the gift-name line is replaced by "送 " followed by the
                        // receiver's name cut to 5 characters.
                        if (gift.toName != null && statusCfg.containsKey("client_show_style_tag")){
                            if ("1" == statusCfg["client_show_style_tag"]){
                                val toUserName = gift.toName
                                val name = if (toUserName.length > 5) {
                                    toUserName.substring(0, 5)
                                } else {
                                    toUserName
                                }
                                // Example: toName "abcdefg" gives "送 abcde". The span then covers
                                // indices 2 to 7, which is exactly the name after the
                                // two-character prefix.
                                val spannableString = SpannableString("送 $name")
                                //创建一个 ForegroundColorSpan 对象
                                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#ffdd00"))
                                //将 ForegroundColorSpan 设置到 SpannableString 上
                                spannableString.setSpan(
                                    foregroundColorSpan,
                                    2,
                                    name.length + 2,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                it.setGiftName(spannableString)
                            }
                        }
                    }
                    it.view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Cuts the name to 6 through EmojiUtil. playMaskWin applies this on top of a string that was
     * already cut the same way.
     */
    private fun truncateName(userName: String): String {
        return EmojiUtil.truncateEmojiSafe(6, userName)
    }

    /**
     * Names of 7 characters or fewer are returned as is. Longer names keep 5 characters plus
     * "...". Example: "abcdefgh" becomes "abcde...".
     */
    private fun ellipsizeName(userName: String): String {
        if (userName.length > 7) {
            return userName.substring(0, 5) + "..."
        }
        return userName
    }

    /**
     * Does nothing once a player exists. It needs both context and effectLayout to be non-null
     * because of the !! operators, so createEffectLayout must run first, as playGiftEffect does.
     */
    private fun createEffectPlayer() {
        if (effectPlayer != null) {
            return
        }
        effectPlayer = BigGiftEffectPlayer(context!!, effectLayout!!)
        createBanners()
    }

    /**
     * Adds one full-size, initially invisible RelativeLayout to the container as the player's
     * canvas. playGiftEffect shows it and hideBanners hides it again.
     */
    private fun createEffectLayout() {
        if (effectLayout != null) {
            return
        }
        val c = context ?: return
        val relativeLayout = RelativeLayout(c)
        relativeLayout.visibility = View.INVISIBLE
        effectLayout = relativeLayout
        container?.addView(effectLayout, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Re-registers the listener on every play. onStarted shows the banner. Error, stop and destroy
     * each hide the banners and unlock "bottom_area_queue", ending the lock that onExecute took.
     */
    private fun bindPlayListener() {
        val player = effectPlayer ?: return
        player.setPlayListener(object : BigGiftEffectPlayer.IPlayListener {
            override fun onStarted() {
                showBannerForGift()
            }

            override fun onError() {
                hideBanners()
                BroadCastQueueManager.unlockQueue("bottom_area_queue")
            }

            // A normal end clears the current entity, so the next onExecute does not re-queue it.
            override fun onStopped() {
                mCurEntity = null
                hideBanners()
                BroadCastQueueManager.unlockQueue("bottom_area_queue")
                //大礼物播放完，显示出飘星和仙女棒动画
                RxBus.getDefault().post(IGiftUIListener_onToggleMoreIcon_EventArgs(true))
            }

            override fun onDestroyed() {
                // A destroyed player or a normal stop clears the current entity.
                mCurEntity = null
                hideBanners()
                BroadCastQueueManager.unlockQueue("bottom_area_queue")
            }
        })
    }

    /**
     * The three play paths differ only in which player method receives the URL and entity.
     */
    private fun playSvgaEffect(url: String, entity: Entity) {
        bindPlayListener()
        effectPlayer?.play(url, entity)
    }

    private fun playVideoEffect(videoUrl: String, entity: Entity) {
        bindPlayListener()
        effectPlayer?.playVideo(videoUrl, entity)
    }

    private fun playDiyEffect(videoUrl: String, entity: Entity) {
        bindPlayListener()
        effectPlayer?.playDiyGift(videoUrl, entity)
    }

    /**
     * Used for video effects, which only need the layout mode.
     */
    private fun applyLayoutMode(mode: Int) {
        effectPlayer?.applyScaleMode(mode)
    }

    /**
     * Used for SVGA effects, which also take the configured width and height. Both default to 0
     * for bottom placement.
     */
    private fun updateEffectLayoutParams(mode: Int, width: Int? = 0, height: Int? = 0) {
        effectPlayer?.updateView(mode, width, height)
    }

    @Deprecated("语音礼物转用, 以后也不要这么写，直接push进入大礼物队列自行播放动画")
    private fun play(
        videoUrl: String?,
        giftUrl: String? = null,
        parseUrl: String? = null
    ) {
        bindPlayListener()
        // A null videoUrl is passed on as an empty string.
        effectPlayer?.playWithAttrs(videoUrl.orEmpty(), giftUrl, parseUrl)
    }

    /**
     * Stops the player and hides the banners and layout, but leaves mCurEntity and the queue lock
     * alone.
     */
    private fun stopEffect() {
        effectPlayer?.stop()
        MLog.info(logTag, "stop()")
        hideBanners()
    }

    /**
     * Also hides the effect layout itself, not just the two banners.
     */
    private fun hideBanners() {
        MLog.info(logTag, "hideBanner()")
        effectLayout?.visibility = View.INVISIBLE
        nobleGiftBanner?.view?.visibility = View.INVISIBLE
        bigGiftBanner?.view?.visibility = View.INVISIBLE
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Events are bound
     * last, so any handler that runs already sees context and container set.
     */
    fun attach(context: Context, container: ViewGroup) {
        this.context = context
        this.container = container

        // Hardware acceleration is turned on for the whole activity window.
        val activity = context as Activity
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        onEventBind()
    }

    /**
     * Stored for openSmallCombo and pushed to the player only if one already exists.
     */
    fun setLandscape(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        effectPlayer?.setLandscape(isLandscape)
    }

    /**
     * Unbinds events first so no new broadcasts arrive during teardown. It then drops the queue
     * and stops playback. The player listener is removed only after player release, so callbacks
     * fired during release still run.
     */
    fun release() {
        onEventUnBind()

        BroadCastQueueManager.removeQueue("bottom_area_queue")
        mCurEntity = null
        stopEffect()

        effectPlayer?.let {
            it.release()
            it.setPlayListener(null)
        }

        effectLayout?.removeAllViews()
        effectPlayer = null

        maskMvpController?.let {
            it.release()
        }
        maskMvpController = null
    }

    /**
     * Applies only while IMobileLiveCore reports a connection. It returns true when
     * extend["closeEffect"] parses to the logged-in uid. A missing or non-numeric value gives null
     * and therefore false.
     */
    private fun checkCloseEffect(single: GiftProtocol.PPaidGiftBroadcastSingle): Boolean {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        if (mobileLiveCore.isConnected) {
            val closeUid = single.extend["closeEffect"]?.toLongOrNull()
            if (closeUid != null && closeUid == LoginUtil.getUid()) {
                return true
            }
        }
        return false
    }

    /**
     * Branches are tried in order and the first match wins. A VR gift with num 1 fails the first
     * test and is then checked as a paid gift. Turntable and free (DIY) gifts are tested only if
     * the earlier branches fail.
     */
    fun onPaidGiftSendBroadcast(busEventArgs: IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
        val single = busEventArgs.broadcast
        // isGlobalGift only affects whether the combo button opens for the user's own gift.
        val isGlobalGift = "1" == single.extend["isGlobalGift"]
        if (GiftConfigParser.getConfigApi().isVRGift(single.type.toInt()) && single.num.toInt() > 1) {
            onCheckNobleGift(single)
        } else if (GiftConfigParser.getConfigApi().isPaidGift(single.type.toInt()) || single.extend.containsKey("isbiggift") && "1" == single.extend["isbiggift"]) {
            // Sending a non-global gift yourself also opens the small combo control.
            if (single.fromId.toLong() == LoginUtil.getUid() && !isGlobalGift) {
                openSmallCombo(single.type.toInt())
            }
            val giftItem = GiftConfigParser.getConfigApi().getBigGiftItem(single.type.toInt())
            // A gift without a big-gift config item is not queued at all.
            if (giftItem != null) {
                addToBigGiftQueue(single, giftItem)
            }
        } else if (TurnTableUtils.isTurnTableType(single.type.toInt())) { // 当次礼物是转盘礼物
            val turnTableAnimationResManager = TurnTableAnimationResManager.getInstance()
            val url = turnTableAnimationResManager.getSavedUrl(single.type.toString())
            val num = single.num.toInt()
            // One queue entry per unit. Example: num 3 queues three identical 5-second entries,
            // and num 0 or below queues none.
            for (i in 0 until num) {
                val giftInfo = GiftConfigParser.BigGiftInfo()
                giftInfo.type = single.type.toInt()
                giftInfo.mobileSvgUrl = url
                giftInfo.duration = 5 // 当次礼物过来的时候不关心时长设置5秒
                giftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.CherryBlossomsGift
                addToBigGiftQueue(single, giftInfo)
            }
        } else if (GiftConfigParser.getConfigApi().isFreeGift(single.type.toInt())) {
            //is DIY gift
            val diyCore = CoreFactory.getCore(IDiyGiftCore::class.java)
            // DIY entries are queued only when the DIY core exists and reports the feature
            // enabled.
            if (diyCore != null
                && diyCore.enableDiyGift()
            ) {
                val giftInfo = GiftConfigParser.BigGiftInfo()
                giftInfo.type = single.type.toInt()
                giftInfo.diyEffectUrl = DiyGiftDataUtil.getDiyGiftEffectUrl(single.type.toLong())
                giftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.DiyGift
                addToBigGiftQueue(single, giftInfo)
            }
        }
    }

    /**
     * Returns true when any of three checks holds. The first is that the SVGA, video and DIY URLs
     * are all empty. The second is that phoneType is not 2. The third is that the business's
     * module config lists the big-gift effect module. Subclasses may override it, and
     * addToBigGiftQueue consults it before anything else.
     */
    open fun shouldSkipGift(bigGiftInfo: GiftConfigParser.BigGiftInfo): Boolean {
        if (FP.isNullOrEmpty(bigGiftInfo.mobileSvgUrl) && FP.isNullOrEmpty(
                bigGiftInfo.videoUrl
            )
            && FP.isNullOrEmpty(bigGiftInfo.diyEffectUrl)
        ){
            return true
        }
        if(BasicConfig.getInstance().phoneType != 2) {
            MLog.info(logTag, "[lijinlong][onPaidGiftSendBroadcast]phoneType: " +BasicConfig.getInstance().phoneType)
            return true
        }
        //director模块是否禁用大礼物特效
        val isSkipModule = LiveModuleManagerProxy.getInstance().hasModuleItem(ChannelApi.Factory.get().getBusinessId(), "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule")
        MLog.info(logTag, "[lijinlong][onPaidGiftSendBroadcast] isSkipModule: " +isSkipModule)
        if(isSkipModule) {
            return true
        }
        return false
    }

    /**
     * check noble vr gift broadcast and play
     *
     * @param single vr gift broadcast
     */
    private fun onCheckNobleGift(single: GiftProtocol.PPaidGiftBroadcastSingle) {
        MLog.info(logTag, "[lijinlong][onCheckNobleGift] gift :$single")
        val giftInfo = GiftConfigParser.BigGiftInfo()

        giftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.NobleGift

        // 数量10和100分别对应1级和2级贵族礼物
        giftInfo.type = single.type.toInt() + (if (single.num.toInt() == 10) 1 else if (single.num.toInt() == 100) 2 else 0) * 10000
        // The icon URL is looked up by both type and count, and these entries always run for 8
        // seconds.
        giftInfo.mobileSvgUrl = GiftConfigParser.getConfigApi().getGiftIconUrl(single.type.toInt(), single.num.toInt())
        giftInfo.duration = 8
        addToBigGiftQueue(single, giftInfo)
    }

    /**
     * fromCommon entities always play their local y2a path through the SVGA player. Returning true
     * stops playGiftEffect from choosing a URL.
     */
    private fun playLocalEffect(entity: Entity): Boolean {
        if (entity.fromCommon) {
            //本地y2a动画
            val localY2aPath = entity.bigGiftInfo.mobileY2aPath
            playSvgaEffect(localY2aPath, entity)
            return true
        }
        return false
    }

    /**
     * Filters run in order: config skip, closeEffect for the current user, then the sender's
     * shield setting. Only an entry that passes all three is queued.
     */
    private fun addToBigGiftQueue(single: GiftProtocol.PPaidGiftBroadcastSingle, giftInfo: GiftConfigParser.BigGiftInfo) {
        MLog.info(logTag, "[lijinlong][addToBigGiftQueue] gift:$single")
        if (shouldSkipGift(giftInfo)) {
            return
        }
        if (checkCloseEffect(single)){
            MLog.info(logTag, "onCloseEffectFilter :true")
            return
        }
        val canShowEffect = CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(single.fromId.toLong(), "item_gift_effect")
        if(!canShowEffect) {
            MLog.info(logTag, "canShowEffect :" + canShowEffect)
            return
        }
        val bigGiftEntity = Entity(single, giftInfo)
        if (single.fromId.toLong() == LoginUtil.getUid()) {
            // The user's own gifts jump to the front of the queue, while everyone else's wait at
            // the back.
            BroadCastQueueManager.addMsgToFirst2(bigGiftEntity, "bottom_area_queue")
        } else {
            BroadCastQueueManager.addMsgToLast2(bigGiftEntity, "bottom_area_queue")
        }
    }

    /**
     * 大礼物入口
     *
     * @param entity 礼物实体
     */
    fun onExecute(entity: Entity) {
        MLog.info(logTag, "[lijinlong][onExecute]entity: $entity")

        if( entity.paidGift != null){
            // The shield check is repeated here because entities can also arrive without going
            // through addToBigGiftQueue.
            val canShowEffect = CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(entity.paidGift.fromId.toLong(), "item_gift_effect")
            if(!canShowEffect) {
                MLog.info(logTag, "canShowEffect :" + canShowEffect)
                return
            }
        }

        val appOnBackground = IAppForeBackground.getInstance().appOnBackground
        if (!appOnBackground) {
            // A previous entity that was never cleared (for example after onError or a
            // re-delivery) is put back in the queue before it is replaced.
            if (mCurEntity != null && mCurEntity!!.paidGift != null) {
                MLog.info(logTag, "add curEntity to queue again")
                addToBigGiftQueue(
                    mCurEntity!!.paidGift,
                    mCurEntity!!.bigGiftInfo
                )
            }

            // A download left over from the previous entity is abandoned so that the new one can
            // start.
            if (effectPlayer?.downloading == true) {
                MLog.info(
                    logTag,
                    "downloadTimeout gift = " + mCurEntity?.bigGiftInfo?.giftType + " videoUrl= " + mCurEntity?.bigGiftInfo?.videoUrl
                )
                effectPlayer?.destroyVideo()
                effectPlayer?.downloading = false
            }
        }
        mCurEntity = entity
        //大礼物特效播放，需要播放bottom全屏礼物，bottom小礼物
        var showLocation = SHOW_BOTTOM
        var width: String? = "0"
        var height: String? = "0"
        // multiple is reset to 1 and becomes 2 only on the full-screen path.
        entity.multiple = 1
        if (entity.paidGift != null && !entity.fromCommon) {
            val giftItem = GiftConfigParser.getConfigApi().getGiftItem(entity.paidGift.type.toInt())
            val bigGiftAttrs: GiftConfigParser.PaidGiftConfigItem? =
                giftItem as? GiftConfigParser.PaidGiftConfigItem
            val attrsJsonObj: JSONObject? = bigGiftAttrs?.attribute
            // attr8 and attr9 hold the full-screen width and height. Only when both are non-empty
            // and not "0" does the gift use SHOW_FULL.
            width = attrsJsonObj?.optString("attr8")
            height = attrsJsonObj?.optString("attr9")
            MLog.info(logTag, "[lijinlong][onExecute] bigGiftItem width: $width, height: $height")
            if (!TextUtils.isEmpty(width) && width != "0" && !TextUtils.isEmpty(height) && height != "0") {
                showLocation = SHOW_FULL//全屏礼物
                if (width == null) {
                    width = "0"
                }
                if (height == null) {
                    height = "0"
                }
            }

            // Exceptions from vibration and border parsing are logged and swallowed, so a bad
            // attribute never stops playback.
            try {
                //前端设备震动信息     begin
                var vibrate = attrsJsonObj?.optString("vibrate")
                // Vibration info is attached only when configured and when switchCamera(true)
                // returns false.
                if (!TextUtils.isEmpty(vibrate) && vibrate != "0"
                    && !CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
                ) {
                    entity.vibrationInfo = GsonParser.fromJsonString(
                        vibrate,
                        BigGiftVibrationInfo::class.java
                    )
                }
                //前端设备震动信息     end
                var portrBorder =
                    attrsJsonObj?.optString("portr_border")              //竖屏边框
                if (!TextUtils.isEmpty(portrBorder) && portrBorder != "0") {
                    // BorderGiftInfo is created on first need, so a gift with only one
                    // orientation's border still gets an object.
                    if (entity.borderInfo == null) {
                        entity.borderInfo = BorderGiftInfo()
                    }
                    entity.borderInfo.portr_border = portrBorder
                }
                var landBorder = attrsJsonObj?.optString("land_border")      //横屏边框
                if (!TextUtils.isEmpty(landBorder) && landBorder != "0") {
                    if (entity.borderInfo == null) {
                        entity.borderInfo = BorderGiftInfo()
                    }
                    entity.borderInfo.land_border = landBorder
                }
                //对边框字段进行本地化  begin
                if (entity.borderInfo != null) {
                    if (!TextUtils.isEmpty(entity.borderInfo.portr_border)) {
                        portrBorder = GiftConfigParserNew.getInstance().getLocalizedGiftName(entity.borderInfo.portr_border)
                        entity.borderInfo.portr_border = portrBorder
                    }
                    if (!TextUtils.isEmpty(entity.borderInfo.land_border)) {
                        landBorder = GiftConfigParserNew.getInstance().getLocalizedGiftName(entity.borderInfo.land_border)
                        entity.borderInfo.land_border = landBorder
                    }
                }
                //对边框字段进行本地化  end
            } catch (e: Exception) {
                MLog.info(logTag, e.toString())
            }

        } else if (entity.paidGift == null && entity.fromCommon) {   //特殊礼物等等
            var widthTemp: String? = null
            var heightTemp: String? = null
            val bigGiftInfo = entity.bigGiftInfo
            // Local special gifts take their size from bigGiftInfo only when location is 3.
            // Otherwise width and height stay "0" and the gift plays at the bottom.
            if (bigGiftInfo != null && bigGiftInfo.location == 3) {
                widthTemp =
                    bigGiftInfo.width.toString()
                heightTemp =
                    entity.bigGiftInfo.height.toString()
                MLog.info(logTag, "[lijinlong][onExecute] bigGiftInfo width: $widthTemp, height: $heightTemp")
            }
            if (!TextUtils.isEmpty(widthTemp) && widthTemp != "0" && !TextUtils.isEmpty(heightTemp) && heightTemp != "0") {
                showLocation = SHOW_FULL//全屏礼物
            }
            if (widthTemp != null) {
                width = widthTemp
            }
            if (heightTemp != null) {
                height = heightTemp
            }
        }

        // The 30 000 ms lock is normally released early by the player callbacks or by onResume
        // after a deferral.
        BroadCastQueueManager.lockQueueWithTimeout("bottom_area_queue", 30 * 1000.toLong())
        if (showLocation == SHOW_FULL) {  //全屏礼物
            entity.multiple = 2
            // Full-screen playback passes the parsed size, and bottom playback uses the default
            // zero size.
            playGiftEffect(entity, showLocation, width?.toInt(), height?.toInt())
            MLog.info(logTag, "[lijinlong][onExecute]playGiftEffect: full")
        } else if (showLocation == SHOW_BOTTOM) { //小礼物
            playGiftEffect(entity, showLocation)
            MLog.info(logTag, "[lijinlong][onExecute]playGiftEffect: bottom")
        }

    }

    /**
     * 播放礼物入口
     *
     * @param entity
     */
    private fun playGiftEffect(entity: Entity, showLocation: Int, width: Int? = 0, height: Int? = 0) {
        //首先判断是否应该立即播放
        val activity = YYActivityManager.INSTANCE.getCurrentActivity()
        // Checks the current activity, not the attached context.
        val canShow = ActivityCheckUtils.isActivityValid(activity)
        //如果界面当前处于不可用，则跳出，回复appresume恢复做检验
        if (!canShow || IAppForeBackground.getInstance().appOnBackground) {
            MLog.info(logTag, "playGiftEffect() app not on resume!")
            // Deferring puts the entity back at the front and leaves the queue locked from
            // onExecute. The lock is released by onResume or by the 30-second timeout.
            resumeLocked = true
            BroadCastQueueManager.addMsgToFirst2(entity, "bottom_area_queue")
            return
        }

        resumeLocked = false
        MLog.info(logTag, "playGiftEffect canPlayVideo265:$canPlayVideo265, entity:$entity, showLocation:$showLocation, widht:$width, height:$height")
        //储存容器
        createEffectLayout()
        //特效画布
        createEffectPlayer()

        //create and update view for play
        val giftInfo = entity.bigGiftInfo
        // The H.265 URL wins only when hardware decoding is supported and the URL is non-empty.
        // Otherwise videoUrl is used, even if it is empty.
        val videoUrl =
                if (canPlayVideo265 && !TextUtils.isEmpty(giftInfo.video265Url)) {
                    giftInfo.video265Url
                }else {
                    giftInfo.videoUrl
                }

        // Video gifts only set the scale mode. SVGA gifts also resize the view. DIY gifts keep the
        // layout unchanged.
        if (!TextUtils.isEmpty(videoUrl)){
            applyLayoutMode(showLocation)
        } else if (TextUtils.isEmpty(giftInfo.diyEffectUrl)){ //diy gift use full window size
            updateEffectLayoutParams(showLocation, width, height)
        }
        effectLayout?.visibility = View.VISIBLE

        //本地礼物播放
        if (!playLocalEffect(entity)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                playVideoEffect(videoUrl, entity)
            }else if (!TextUtils.isEmpty(giftInfo.diyEffectUrl)) {
                playDiyEffect(giftInfo.diyEffectUrl, entity)
            }else{
                playSvgaEffect(giftInfo.mobileSvgUrl, entity)
            }
        }
    }

    /**
     * 聊天输入框弹起时上移特效层
     */
    fun onEmotionChange(event: ChatInputPopStatusChangeEvent) {
        val tempEffectLayout = effectLayout ?: return
        // Also runs when the layout is hidden but still offset, so a closed input box always
        // restores y to 0. Example: status 300 moves the layout to y = -300.
        if (tempEffectLayout.visibility == View.VISIBLE || tempEffectLayout.y != 0f) {
            val status = event.status
            if (status > 0) {
                tempEffectLayout.y = -status.toFloat()
            } else {
                tempEffectLayout.y = 0f
            }
        }
    }

    /**
     * Masked-MVP wins always go to the front of the shared queue.
     */
    fun addMaskedWinEntiry(event: MaskedMvpEvent) {
        val entity = MaskWinEntity(event)
        BroadCastQueueManager.addMsgToFirst2(entity, "bottom_area_queue")
    }

    /**
     * Masked wins always use bottom placement.
     */
    fun onExecute(entity: MaskWinEntity) {
        MLog.info(logTag, "[zjl2][onExecute]entity: $entity")
        playMaskWin(entity, SHOW_BOTTOM)
    }

    /**
     * Re-posts the wrapped event on the default bus and takes no queue lock.
     */
    fun onExecute(entity: TopEntity) {
        MLog.info(logTag, "[JUNE][onExecute]entity: $entity")
        RxBus.getDefault().post(entity.event)
    }

    /**
     * Returns silently without a context or container. The controller is created once and reused
     * until release or leaveCurrentChannel. Four callbacks are passed: one locks the queue for 30
     * seconds, one builds the SVGA dynamic content, one does nothing, and one unlocks the queue.
     */
    private fun playMaskWin(entity: MaskWinEntity, showLocation: Int) {
        val c = context ?: return
        if (maskMvpController == null) {
            maskMvpController = MaskMvpController(c)
        }
        val tempContainer = container ?: return
        maskMvpController?.play(
            tempContainer, entity,
            {
                BroadCastQueueManager.lockQueueWithTimeout(
                    "bottom_area_queue",
                    30 * 1000.toLong()
                )
            },
            {
                val dynamicItem = SVGADynamicEntity()
                //返回自定义的paint,可对画笔进行设置
                val paint = TextPaint()
                // Names are drawn in 7dp bold white text.
                paint.textSize = ScreenUtil.getInstance().dpToPx(7).toFloat()
                paint.color = Color.WHITE
                paint.typeface = Typeface.DEFAULT_BOLD
                // Names are cut to 6 twice: first by EmojiUtil directly, then by truncateName.
                val anchorName = truncateName(EmojiUtil.truncateEmojiSafe(6, entity.event.anchorName))
                val userName = truncateName(EmojiUtil.truncateEmojiSafe(6, entity.event.userName))
                dynamicItem.setDynamicText(anchorName, paint, "anchorName") //文字
                dynamicItem.setDynamicText(userName, paint, "userName") //文字
                // Avatars are bound only when their URLs are non-empty.
                if (!TextUtils.isEmpty(entity.event.anchorIcon)) {
                    dynamicItem.setDynamicImage(entity.event.anchorIcon, "anchorIcon")
                }
                if (!TextUtils.isEmpty(entity.event.userIcon)) {
                    dynamicItem.setDynamicImage(entity.event.userIcon, "userIcon")
                }
                dynamicItem
            },
            {

            },
            {
                BroadCastQueueManager.unlockQueue("bottom_area_queue")
            })
    }

    /**
     * Tears down the same state as release but keeps the event bindings. It also detaches the
     * layout and banners from the container and sets them to null, so the next playGiftEffect
     * rebuilds all views.
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(logTag, "[lijinlong]leaveCurrentChannel")
        BroadCastQueueManager.removeQueue("bottom_area_queue")
        mCurEntity = null
        stopEffect()

        effectPlayer?.let {
            it.release()
            it.setPlayListener(null)
        }
        effectPlayer = null
        effectLayout?.removeAllViews()
        container?.removeView(effectLayout)
        bigGiftBanner?.let { container?.removeView(it.view) }
        nobleGiftBanner?.let { container?.removeView(it.view) }
        bigGiftBanner = null
        nobleGiftBanner = null
        effectLayout = null

        maskMvpController?.let {
            it.release()
        }
        maskMvpController = null
    }

    /**
     * Acts only after playGiftEffect has deferred an entity. Unlocking lets the re-queued entity
     * run again, and the flag is reset so that later resumes do nothing.
     */
    fun onResume() {
        if (resumeLocked) {

            BroadCastQueueManager.unlockQueue("bottom_area_queue")
            MLog.info(logTag, "resumeLock")
            resumeLocked = false
        }

    }

    private fun openSmallCombo(giftId: Int) {
        MLog.info(logTag, "[lijinlong][openSmallCombo]mIsLandscape: $isLandscape")
        // Passes the stored landscape flag and the gift id along with the fixed code 2.
        RxBus.getDefault().post(TopButtonEvent(2,isLandscape,giftId))
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is built once and reused, so a later rebind reuses the same proxy.
        if (eventBinder == null) {
            eventBinder = BigGiftEffectControllerV2EventBinder()
        }
        eventBinder?.let { it.bindEvent(this) }
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds only the proxy's subscriptions, and the binder object is kept for the next
        // onEventBind.
        eventBinder?.unBindEvent()
    }
}
