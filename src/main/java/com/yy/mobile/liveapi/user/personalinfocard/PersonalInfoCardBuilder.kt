/*
 * Collects the options for one user's personal info card into a PersonalInfoCardParams object and
 * a few builder fields through chained setters, then creates and shows the dialog through the
 * PersonalInfoCardShowApi registered with CoreApiManager. The proxyListener merges the API's
 * listener with the caller's listener into one PersonalCardListener. Setters must run before
 * build, which may run only once per builder. applyParams swaps in a whole params object, so
 * values set earlier on the old object are dropped. The builder also serves as IViewVisibility and
 * turns visibility requests into rules in params.
 */
package com.yy.mobile.liveapi.user.personalinfocard

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.profile.IProfileCore
import com.garvato.core.user.RoleInfoEntity
import java.util.HashMap

/**
 * The constructor writes uid into params, marks the user as special when the profile core reports
 * userType 1, and captures the API listener that is current at construction time.
 */
class PersonalInfoCardBuilder(uid: Long) : IViewVisibility {

    companion object {
        /**
         * 把view追加到底部按钮栏最后一个按钮的后面
         */
        @JvmStatic
        fun appendBottomButton(bottomLayout: LinearLayout, view: View) {
            // Only a bar with exactly one child is handled. Otherwise, or when that child is not a
            // ConstraintLayout, the view is not added and nothing is reported.
            if (bottomLayout.childCount != 1) {
                return
            }
            val container = bottomLayout.getChildAt(0)
            if (container is ConstraintLayout) {
                // The constraints below refer to view.id, so a view without an id is given a
                // generated one first.
                if (view.id == View.NO_ID) {
                    view.id = View.generateViewId()
                }

                // Expects the container to hold at least one button whose layout params are
                // ConstraintLayout.LayoutParams.
                val lastBtn = container.getChildAt(container.childCount - 1)
                val btnParam = lastBtn.layoutParams as ConstraintLayout.LayoutParams
                // Moves the last button's end anchor from the parent to the new view. The result
                // is the chain last button, then view, then parent end.
                btnParam.endToStart = view.id
                btnParam.endToEnd = ConstraintLayout.LayoutParams.UNSET
                lastBtn.setLayoutParams(btnParam)

                // A MATCH_CONSTRAINT width lets the view fill the space between the last button and
                // the parent end. Copying topToBottom keeps it level with the buttons.
                val param = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                    startToEnd = lastBtn.id
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = btnParam.topToBottom
                }
                container.addView(view, param)
            }
        }
    }

    private val logTag = "PersonalInfoCardBuilder"
    /**
     * Replaced only through applyParams. All other setters write into the current instance.
     */
    var params: PersonalInfoCardParams = PersonalInfoCardParams()
        private set
    var styleCode = 0
        private set
    var levelCode = 0
        private set
    /**
     * Starts from the profile userType check in init. setFlags and setIsAnchor overwrite it.
     */
    private var isSpecialUser = false
    /**
     * When true, isTopMicCard also requires the card uid to match the current top mic id.
     */
    private var topMicCheckOnly = true
    private var listener: PersonalCardListener? = null
    private var fragmentManager: FragmentManager? = null
    var role: RoleInfoEntity.Role? = null
    /**
     * Set before any validation in build, so a build that returns null still counts as the single
     * allowed call.
     */
    private var built = false

    /**
     * Taken from the registered API in init and refreshed in build, in case the API's listener
     * changed in between.
     */
    private var apiListener: PersonalCardListener? = null

    /**
     * For the boolean hooks, the API listener answers first and a true from it wins. A false or
     * missing API listener falls through to the caller's listener, and then to the base default
     * when no caller listener exists. Example: API returns false and the caller listener is null,
     * so the super result is returned.
     */
    val proxyListener = object : PersonalCardListener() {

        // Notification hooks go to both listeners, the API listener first.
        override fun setViewVisibilityCallback(viewVisibility: IViewVisibility) {
            apiListener?.setViewVisibilityCallback(viewVisibility)
            listener?.setViewVisibilityCallback(viewVisibility)
        }

        override fun isReportAllowed(uid: Long): Boolean {
            val apiRet = apiListener?.isReportAllowed(uid) ?: false
            return if (apiRet) {
                true
            } else {
                listener?.isReportAllowed(uid) ?: super.isReportAllowed(uid)
            }
        }

        override fun isFollowAllowed(uid: Long): Boolean {
            val apiRet = apiListener?.isFollowAllowed(uid) ?: false
            return if (apiRet) {
                true
            } else {
                listener?.isFollowAllowed(uid) ?: super.isFollowAllowed(uid)
            }
        }

        override fun onCardLayoutReady(uid: Long, personalCard: DialogFragment, centerLayout: ViewGroup, bottomLayout: LinearLayout) {
            apiListener?.onCardLayoutReady(uid, personalCard, centerLayout, bottomLayout)
            listener?.onCardLayoutReady(uid, personalCard, centerLayout, bottomLayout)
        }

        override fun shouldHideCard(uid: Long): Boolean {
            val apiRet = apiListener?.shouldHideCard(uid) ?: false
            return if (apiRet) {
                true
            } else {
                listener?.shouldHideCard(uid) ?: super.shouldHideCard(uid)
            }
        }

        override fun onButtonClicked(uid: Long, btn: OrignBtn, view: View): Boolean {
            val apiRet = apiListener?.onButtonClicked(uid, btn, view) ?: false
            return if (apiRet) {
                true
            } else {
                listener?.onButtonClicked(uid, btn, view) ?: super.onButtonClicked(uid, btn, view)
            }
        }

        override fun modifyButtonText(btn: OrignBtn, originalTxt: String): String {
            // When an API listener exists, its text is used and the caller's listener is never
            // asked.
            return apiListener?.modifyButtonText(btn, originalTxt) ?: listener?.modifyButtonText(btn, originalTxt)
                    ?: super.modifyButtonText(btn, originalTxt)
        }

        override fun onCardShown(uid: Long, personalCard: DialogFragment) {
            apiListener?.onCardShown(uid, personalCard)
            listener?.onCardShown(uid, personalCard)
            // The base onCardShown also runs, after both listeners.
            super.onCardShown(uid, personalCard)
        }

    }

    init {
        params.uid = uid
        val user = CoreFactory.getCore(IProfileCore::class.java)?.getUserInfo(uid)
        isSpecialUser = user != null && user.userType == 1
        apiListener =
                CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi::class.java)?.listener
    }

    fun withStyleCode(code: Int) = apply {
        styleCode = code
    }

    fun withLevelCode(code: Int) = apply {
        levelCode = code
    }

    /**
     * 设置为回放的卡片
     */
    fun markReplay(replay: Boolean) = apply {
        params.isReplay = replay
        if (replay) {
            topMicCheckOnly = false
        }
    }

    /**
     * The argument becomes the special-user (anchor) flag. The top-mic check is off for replay
     * cards and on for others.
     */
    fun setIsAnchor(isAnchor: Boolean) = if (params.isReplay) {
        setFlags(isUser = isAnchor, topMicOnly = false)
    } else {
        setFlags(isUser = isAnchor, topMicOnly = true)
    }

    /**
     * True only when someone is logged in, the card is for another user, the mobile live core is
     * connected, and the top mic seat is empty (0) or held by the viewer. Example: viewer 100 and
     * card 200 with top mic 0 gives true. The same with top mic 300 gives false.
     */
    fun isGuestCandidate() = if (LoginUtil.isLogined()) {
        val uid = params.uid
        val currentUid = LoginUtil.getCurrentUid()
        uid != currentUid &&
                CoreFactory.getCore(IMobileLiveCore::class.java).isConnected &&
                ChannelApi.Factory.get().getCurrentTopMicId().let { it == 0L || it == currentUid }
    } else {
        false
    }

    /**
     * With the check on, the card counts only for a special user who also holds the top mic. With
     * the check off, being a special user is enough.
     */
    fun isTopMicCard() = if (topMicCheckOnly) {
        isSpecialUser && params.uid == ChannelApi.Factory.get().getCurrentTopMicId()
    } else {
        isSpecialUser
    }

    fun uid(uid: Long) = apply {
        params.uid = uid
    }

    fun gameRoomId(roomId: Long) = apply {
        params.gameRoomId = roomId
    }

    /**
     * Compares against the current uid whether or not anyone is logged in.
     */
    fun isCurrentUser() = params.uid == LoginUtil.getCurrentUid()

    fun setFlags(isUser: Boolean, topMicOnly: Boolean) = apply {
        isSpecialUser = isUser
        topMicCheckOnly = topMicOnly
    }

    fun checkTopMicOnly(topMicOnly: Boolean) = apply {
        topMicCheckOnly = topMicOnly
    }

    fun withFragmentManager(fm: FragmentManager?) = apply {
        fragmentManager = fm
    }

    fun withListener(listener: PersonalCardListener?) = apply {
        this.listener = listener
    }

    /**
     * Goes through params.addViewVisibility, so these rules are kept apart from the
     * orignBtnsVisibility map.
     */
    fun addVisibilityRule(view: OrignBtn, visible: Boolean) = apply {
        params.addViewVisibility(view, visible)
    }

    /**
     * 设置用户头像边框
     */
    fun pictureFrameUrl(url: String?) = apply {
        // A null url leaves any earlier frame url in place.
        url?.let {
            params.pictureFrameUrl = it
        }
    }

    /**
     * 设置用户头像小图标
     */
    fun userIconUrl(url: String?) = apply {
        url?.let {
            params.userIconUrl = it
        }
    }

    /**
     * 根据按钮配置是否显示按钮
     */
    fun orignBtnsVisibility(map: HashMap<OrignBtn, Boolean>?) = apply {
        // Replaces the whole map. Null is stored as given.
        params.orignBtnsVisibility = map
    }

    /**
     * 设置指定按钮的配置回调
     */
    fun configureButton(targetItem: OrignBtn, configCallBack: IPersonalCarBtnItemConfig) = apply {
        // Only one target and callback pair is held. A second call replaces the first.
        params.configItemCallBack = configCallBack
        params.configOrign = targetItem
    }

    /**
     * 设置连麦按钮的文案
     */
    fun lianmaiTxt(txt: String) = apply {
        params.lianmaiTxt = txt
    }

    /**
     * 设置举报按钮的文案
     */
    fun reportTxt(txt: String) = apply {
        params.reportTxt = txt
    }

    /**
     * Unit defaults to 1. Width and height are stored together as a Point.
     */
    fun size(width: Int, height: Int, unit: Int = 1) = apply {
        params.size = Point(width, height)
        params.sizeUnit = unit
    }

    /**
     * 设置是否显示贵族
     */
    fun showNobel(showNobel: Boolean) = apply {
        params.showNobel = showNobel
    }

    /**
     * 设置是否显示宝贝心愿
     */
    fun showTreasureLove(show: Boolean) = apply {
        params.showTrasureLove = show
    }

    /**
     * 强制不显示宝贝心愿
     */
    fun alwaysHideTreasureLove(alwaysHide: Boolean) = apply {
        MLog.info(logTag, "alwaysHideTrasureLove:${alwaysHide}")
        params.alwaysHideTrasureLove = alwaysHide
    }

    /**
     * 强制不显示宝贝邻居
     */
    fun alwaysHideTreasureNeighbor(alwaysHide: Boolean) = apply {
        MLog.info(logTag, "alwaysHideTrasureNeighbor:${alwaysHide}")
        params.alwaysHideTrasureNeighbor = alwaysHide
    }

    /**
     * 强制不显示守护
     */
    fun alwaysHideGuard(alwaysHide: Boolean) = apply {
        MLog.info(logTag, "alwaysHideGuard:${alwaysHide}")
        params.alwaysHideGuard = alwaysHide
    }

    /**
     * 强制不显示成为贵族
     */
    fun alwaysHideBecomeNobel(alwaysHide: Boolean) = apply {
        MLog.info(logTag, "alwaysHideBecomeNobel:${alwaysHide}")
        params.alwaysHideBecomeNobel = alwaysHide
    }

    /**
     * 设置用户的hdid
     */
    fun userHdid(hdid: String?) = apply {
        if (hdid != null) {
            params.userHdid = hdid
        }
    }

    /**
     * 设置是否显示主播操作引导
     */
    fun showAnchorOperateGuide(showAnchorOperateGuide: Boolean) = apply {
        params.showAnchorOperateGuide = showAnchorOperateGuide
    }

    /**
     * Same effect as the apply-style setters. Returns the builder explicitly.
     */
    fun holdBottomButtons(holdBottomButtons: Boolean): PersonalInfoCardBuilder {
        MLog.info(logTag, "set holdBottomButtons:${holdBottomButtons}")
        params.holdBottomButtons = holdBottomButtons
        return this
    }

    /**
     * 是否需要隐藏用户等级图标
     */
    fun needHideUserLevel(hide: Boolean) = apply {
        params.needHideUserLevel = hide
    }

    /**
     * 设置成使用背景板
     */
    fun hasDimBehind(hasDim: Boolean) = apply {
        params.hasDimBehind = hasDim
    }

    /**
     * Null is ignored. A non-null p replaces every earlier setting, including the uid from the
     * constructor, so call this before the other setters.
     */
    fun applyParams(p: PersonalInfoCardParams?) = apply {
        if (p != null) {
            params = p
        }
    }

    /** The options below go into params, which the card reads. */
    fun setFromGameRoom(fromGameRoom: Boolean) = apply { params.isFromGameRoom = fromGameRoom }

    /** The page or event the card was opened from (e.g. the anchor-card bus event's from tag). */
    fun setFrom(from: String?) = apply { params.from = from }

    fun setFlagValue1(value: Boolean) = apply { params.flagValue1 = value }

    fun setFlagValue2(value: Boolean) = apply { params.flagValue2 = value }

    fun setFlagValue4(value: Boolean) = apply { params.flagValue4 = value }

    fun setFlagValue8(value: Boolean) = apply { params.flagValue8 = value }

    fun setIsApp(isApp: Boolean) = apply { params.isApp = isApp }

    fun setAppPresenterUid(uid: Long) = apply { params.appPresenterUid = uid }

    fun setMessage(message: String?) = apply { params.message = message }

    fun setExtraOption(extraOption: Boolean) = apply { params.extraOption = extraOption }

    fun setFlag(flag: Boolean) = apply { params.flag = flag }

    fun setName(name: String?) = apply { params.name = name }

    /** The card opens for a user on a noble seat. */
    fun seatMode(seatMode: Boolean) = apply { params.seatMode = seatMode }

    fun setFromYest(fromYest: Boolean) = apply { params.fromYest = fromYest }

    /** The card is opened from the watch-live flow. */
    fun setFromWatchLive(fromWatchLive: Boolean) = apply { params.fromWatchLive = fromWatchLive }

    /** Only the manage actions (mute, kick) are offered on the card. */
    fun setOnlyManageActions(onlyManageActions: Boolean) = apply { params.onlyManageActions = onlyManageActions }

    /**
     * Read by isUnionRoleEnabled.
     */
    fun withRole(type: RoleInfoEntity.Role) = apply {
        role = type
    }

    /**
     * A second call throws, even when the first one returned null. A uid of zero or below yields
     * null. Null is also returned when no PersonalInfoCardShowApi is registered.
     */
    fun build(): DialogFragment? {
        if (built) {
            throw Exception("method build can only call once")
        }
        built = true
        if (params.uid <= 0) {
            MLog.error(logTag, "uid less than 0")
            return null
        }
        var ret: DialogFragment? = null
        val api = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi::class.java)
        if (api != null) {
            apiListener = api.listener
            ret = api.createDialogFragment(this)
        }
        return ret
    }

    fun showCard(): DialogFragment? {
        // Shows with an empty fragment tag.
        return showIfNotShowing("")
    }

    /** Shows the card as showCard does: after the user-type check, with the diversity style. */
    fun show(): DialogFragment? = showCard()

    /**
     * When checkUserType returns true, nothing is shown from here and null is returned. Otherwise
     * the diversity style is applied and the card is shown at once with the given tag.
     */
    fun showIfNotShowing(tag: String): DialogFragment? {
        if (!PersonalInfoCardBridge.checkUserType(this)) {
            PersonalInfoCardBridge.applyDiversity(this)
            return showWithTag(tag)
        }
        return null
    }

    /**
     * 是否是联盟
     */
    val isUnionRoleEnabled: Boolean
        get() {
            // True only when the diversity core exists, reports union enabled, and withRole set
            // the role to UNION.
            val personalCardDiversity = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
            return (personalCardDiversity != null
                    && personalCardDiversity.isUnionEnabled()
                    && role == RoleInfoEntity.Role.UNION)
        }

    /**
     * Called by PersonalInfoCardBridge once the user type request answered (or failed): the card
     * that showIfNotShowing held back is shown now, with the diversity style applied.
     */
    fun onUserTypeLoaded(tag: String): DialogFragment? {
        PersonalInfoCardBridge.applyDiversity(this)
        return showWithTag(tag)
    }

    /**
     * Uses the fragment manager from withFragmentManager, or else the current activity's manager.
     * A manager whose state is already saved is skipped, because showing a dialog after
     * onSaveInstanceState fails. build runs only here, so a second show on the same builder
     * throws.
     */
    fun showWithTag(tag: String): DialogFragment? {
        val fm = fragmentManager ?: findFragmentManager()
        if (fm != null) {
            if (!fm.isStateSaved) {
                val dialog = build()
                dialog?.show(fm, tag)
                return dialog
            } else {
                MLog.error(logTag, "fragmentmanager has onSaveInstanceState")
            }
        } else {
            MLog.error(logTag, "fragmentManager is null")
        }
        return null
    }

    /**
     * Returns null when there is no current activity, or when it is invalid or is not a
     * FragmentActivity.
     */
    private fun findFragmentManager(): FragmentManager? {
        var ret: FragmentManager? = null
        YYActivityManager.INSTANCE?.currentActivity?.let {
            if (ActivityCheckUtils.isActivityValid(it) && it is FragmentActivity) {
                ret = it.supportFragmentManager
            }
        }
        return ret
    }

    /**
     * Records the request as a rule in params, the same as addVisibilityRule.
     */
    override fun setViewVisibility(view: OrignBtn, visible: Boolean) {
        addVisibilityRule(view, visible)
    }
}
