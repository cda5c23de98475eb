/*
 * Process-wide holder for float-window decisions: unsynchronized in-memory flags with plain
 * getters and setters, switches persisted in CommonPref, and queries that combine these with other
 * cores. Every read of "float_view_is_open" is gated by isFloatViewAbEnabled and yields false when
 * that check fails; setFloatViewOpen writes that key. shouldShowMinimizedFloat builds on
 * shouldHideMin, the float-shown flag and float-window permission. The dialog and toast checks
 * each update their own preference as they answer.
 */
package com.garvato.core.floatwatchlive

import com.yy.minlib.MinLibChannelConst
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.factoryapi.IFloatViewUnionAndYYCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.utils.permission.FloatWindowPermissionManager
import java.util.Date

object FloatViewConfig {
    /** 当前视频视图 */
    private var videoSizeType = 0
    /**
     * Held in memory only, so it starts as false again in a new process.
     */
    private var closedByUser = false
    /** 保持展示*/
    private var keepOpen = false
    /** 状态*/
    private var state = 1

    /** 后台隐藏悬浮窗*/
    private var hideMin = false

    /** 音频直播隐藏*/
    private var forceHide = false

    private var tag = "[悬浮窗-FloatViewConfig]"

    //本地视频窗口型号存储
    val cacheVideoSizeInfo: HashMap<Long, VideoSizeInfo> by lazy {
        // Created on first access; the lazy initializer is synchronized, but the HashMap itself
        // has no locking.
        HashMap<Long, VideoSizeInfo>()
    }

    fun getVideoSizeType(): Int = videoSizeType
    fun setVideoSizeType(sizeType: Int) {
        this.videoSizeType = sizeType
    }

    fun isClosedByUser() = closedByUser

    fun setClosedByUser(closed: Boolean) {
        closedByUser = closed
    }

    fun isHideMin() = hideMin
    fun setHideMin(hideMin: Boolean) {
        this.hideMin = hideMin
    }

    fun setForceHide(forceHide: Boolean) {
        this.forceHide = forceHide
    }

    fun isKeepOpen() = keepOpen

    fun setKeepOpen(keepOpen: Boolean) {
        this.keepOpen = keepOpen
    }

    fun shouldHideMin(): Boolean {
        if (!isFloatViewAbEnabled()) {
            return false
        }

        // Example: with the AB check passing, the pref stored as false and keepOpen true, the
        // result is true. A missing pref key counts as true, so keepOpen matters only once the
        // pref has been set to false.
        return CommonPref.getInstance().getBoolean("float_view_is_open", true) || keepOpen
    }

    fun isForceHide() = forceHide

    fun getState(): Int {
        return state
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun getTag() = tag

    fun isFloatViewAbEnabled(): Boolean {
        val core = CoreFactory.getCore(IFloatViewUnionAndYYCore::class.java)
        if (core != null) {
            // The AB result is whatever this core's isFloatViewShowing returns; with no core
            // registered the method logs and returns false.
            val ab = core.isFloatViewShowing()
            MLog.info(
                tag,
                "[dev][悬浮窗AB]ab=$ab"
            )
            return ab
        }
        MLog.info(tag, "[dev][悬浮窗AB]core=null")
        return false
    }

    /**
     * 是否视频播放 以及是否不在音频直播间
     */
    fun isVideoPlayingAndEnabled(): Boolean {
        // True only when the no-live state is HAS_VIDEO and V2 audience video is not enabled; ===
        // compares the enum constant by identity.
        val noLiveManager: NoLiveManager = NoLiveManager.getInstance()
        //判断是否音频＋音频占位判断
        val videoEnabled = noLiveManager.getVideoState() === VideoState.HAS_VIDEO
                && !AudienceVideoEnableManager.getInstance().isV2Enabled()
        return videoEnabled
    }

    fun canShowFloatView(): Boolean {
        return if (!isClosedByUser()) {
            MLog.info(tag, "[dev][被用户点关闭过，不可以展示]")
            false
        } else {
            MLog.info(tag, "[dev][没被用户点关闭过，可以展示]")
            true
        }
    }

    fun isSpecialTemplateA(): Boolean {
        val currentTemplateId: String? = CoreFactory.getCore(IChannelLinkCore::class.java)
            ?.getTemplateId() ?: ""

        // A missing IChannelLinkCore or a null id becomes "", so these template checks return
        // false instead of throwing.
        return currentTemplateId == "16777217"
    }

    fun isSpecialTemplateB(): Boolean {
        val currentTemplateId: String? = CoreFactory.getCore(IChannelLinkCore::class.java)
            ?.getTemplateId() ?: ""

        return currentTemplateId == "268435460"
    }

    /**
     * The voice-room template ("33554520", audio only), as the system audio config names it.
     */
    fun isAudioTemplate(): Boolean {
        val currentTemplateId: String? = CoreFactory.getCore(IChannelLinkCore::class.java)
            ?.getTemplateId() ?: ""

        return currentTemplateId == "33554520"
    }

    fun isNoTemplateOrDefault(): Boolean {
        val currentTemplateId: String? = CoreFactory.getCore(IChannelLinkCore::class.java)
            ?.getTemplateId() ?: ""

        // The template id is fetched a second time for this comparison, so there are two lookups
        // whenever the first id is not "0".
        return currentTemplateId == "0"
                || (CoreFactory.getCore(IChannelLinkCore::class.java)
            ?.getTemplateId() ?: "") == "33554528"
    }

    fun isChannelSupported(): Boolean {
        // With no IFloatViewCore, an empty name is passed to MinLibChannelConst.isMainTemplate.
        return MinLibChannelConst.isMainTemplate(
            CoreFactory.getCore(IFloatViewCore::class.java)
                ?.floatChannelName ?: ""
        )
    }

    fun shouldShowMinimizedFloat(): Boolean {
        MLog.info(
            tag,
            "needHideMin " + shouldHideMin() +
                    " " + CoreFactory.getCore(IFloatViewCore::class.java)
                .isFloatShown
                    + " " + FloatWindowPermissionManager.getInstance()
                .checkPermission(BasicConfig.getInstance().getAppContext())
        )
        // All three conditions must hold, and && stops at the first false one. The log line above
        // has already evaluated each condition, so isFloatViewAbEnabled and its log run twice per
        // call.
        return shouldHideMin() && CoreFactory.getCore(IFloatViewCore::class.java)
            .isFloatShown
                && FloatWindowPermissionManager.getInstance()
            .checkPermission(BasicConfig.getInstance().getAppContext())
    }

    /**
     * 是否已经开启过悬浮窗
     */
    fun isFloatViewPrefOn(): Boolean {
        // A missing key reads as true, so the switch counts as on until setFloatViewOpen(false)
        // stores false.
        if (!isFloatViewAbEnabled()) {
            return false
        }
        return CommonPref.getInstance()
            .getBoolean("float_view_is_open", true)
    }

    /**
     * 是否已经关闭过悬浮窗
     */
    fun isFloatViewPrefOff(): Boolean {
        if (!isFloatViewAbEnabled()) {
            return false
        }
        // Here a missing key reads as false, so this returns true until setFloatViewOpen(true) has
        // stored true.
        return !CommonPref.getInstance()
            .getBoolean("float_view_is_open", false)
    }


    fun isFloatViewShowing(): Boolean {
        val null2Default : (flag: Boolean?) -> (Boolean)= {
            it ?: false
        }
        // getInstance is safe-called and windowShowing may be null; either null maps to false
        // through null2Default.
        return null2Default(
            FloatView.getInstance(BasicConfig.getInstance().getAppContext())?.windowShowing
        )
    }

    fun setFloatViewOpen(isOpen: Boolean) {
        MLog.info(tag, "openOrClose " + isOpen)
        if (isOpen) {
            CommonPref.getInstance().putBoolean("float_view_is_open", true)
        } else {
            // Closing disables the float in IFloatViewCore before storing false; opening only
            // stores true and does not re-enable the core.
            CoreFactory.getCore(IFloatViewCore::class.java)
                ?.setFloatEnabled(false)
            CommonPref.getInstance().putBoolean("float_view_is_open", false)
        }
    }

    /**
     * 当天弹一次
     */
    fun shouldShowDialogToday(): Boolean {
        // Compares local dates as yyyy-MM-dd strings. A true result records today, so a second
        // call on the same day returns false, and the next day returns true again.
        val showDialogDate: String = CommonUtils.getSimpleDateFormat("yyyy-MM-dd")
            .format(Date())
        val lastShowDate: String = CommonPref.getInstance()
            .getString("float_view_dialog_show", "")
        if (lastShowDate == showDialogDate) {
            MLog.info(tag, "当天只显示一次")
            return false
        } else {
            CommonPref.getInstance().putString("float_view_dialog_show", showDialogDate)
            return true
        }
    }

    /**
     * 是否要展示过toast
     */
    fun shouldShowToastOnce(): Boolean {
        // Check-and-set on a persisted flag: the first call while the flag is unset returns true
        // and stores true, and every later call returns false.
        if (!CommonPref.getInstance().getBoolean("float_view_toast_show", false)) {
            CommonPref.getInstance().putBoolean("float_view_toast_show", true)
            return true
        }
        return false
    }

}
