/*
 * Shows a row of badge icons for one uid: official, noble, vip, user level, anchor level, big
 * consumer and revenue medals. Setting a uid, or finishing inflation with one already set, runs
 * loadUser. It replaces the CompositeDisposable and starts Rx requests for vip, official status,
 * big consumer, user level and medals. Each result handler shows or hides its own icon. The anchor
 * level comes from setAnchorLevel, and noble status arrives as a bus event through the binder
 * attached in onAttachedToWindow. Every icon that becomes visible also calls showMedalArrow, which
 * only ever turns the arrow on.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.helper.LevelHelp
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.utils.EntIdentityIconSet
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.bdbigcustomer.BigConsumerInfo
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore
import com.garvato.core.im.request.IsOfficialAccountAction
import com.garvato.core.level.IUserLevelCore
import com.garvato.core.level.UserLevelInfo
import com.garvato.core.live.template.isBackupTemplateAvailable
import com.garvato.core.medal.IMedalCenterCore
import com.garvato.core.medal.MedalJsonView
import com.garvato.core.medal.parser.json.MedalJsonGiftParse
import com.garvato.core.vip.IVipCore
import com.garvato.core.vip.Vip

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs as NobleEventArgs

/**
 * 用户成就图标布局，负责官方、贵族、vip、等级、大客户、勋章等图标
 */

open class BaseUserAchievementLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, -1)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * Holds every subscription started by loadUser. It is replaced on each load and disposed on
     * detach. The request methods call disposables?.add(...), and Kotlin's safe call skips the
     * argument when this is null, so no request is made before the first load.
     */
    var disposables: CompositeDisposable? = null
    /**
     * Null until setUid is called; the current value also filters incoming noble events.
     */
    var uid: Long? = null

    /**
     * Created lazily on the first attach and reused on later attaches.
     */
    private var eventBinder: EventBinder<BaseUserAchievementLayout>? = null

    private var userLevelIcon: ImageView? = null
    private var officialIcon: View? = null
    private var nobleMedalIcon: RecycleImageView? = null
    private var vipIcon: ImageView? = null
    private var bigConsumerIcon: ImageView? = null

    private var anchorLevelIcon: ImageView? = null
    /**
     * A value of zero or below keeps the anchor level icon hidden even when showAnchorLevel is
     * true.
     */
    private var anchorLevel: Int = 0

    fun setAnchorLevel(level: Int) {
        anchorLevel = level
        refreshAnchorLevel()
    }

    var medalArrow: ImageView? = null
    private var showAnchorLevel: Boolean = false

    fun setShowAnchorLevel(show: Boolean) {
        showAnchorLevel = show
        refreshAnchorLevel()
    }

    private var hideUserLevel = false

    fun setHideUserLevel(hide: Boolean) {
        hideUserLevel = hide
        // Hiding takes effect at once. Showing again re-requests the level because the icon may
        // have been left gone while hidden. onUserLevelInfo checks hideUserLevel itself, so
        // responses arriving while hidden stay hidden.
        if (hideUserLevel) {
            userLevelIcon?.apply {
                visibility = View.GONE
            }
        } else {
            uid?.let { requestUserLevel(it) }
        }
    }

    /**
     * 收益勋章
     */
    private var revenueMedalView: MedalJsonView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Views must be bound before refreshUser, so a uid set before inflation finished gets its
        // icons filled now; earlier results found null views and changed nothing.
        bindViews()
        refreshUser()
    }

    fun setUid(uid: Long) {
        val oldUid = this@BaseUserAchievementLayout.uid
        // Only a different uid triggers a reload, so repeated calls with the same uid don't
        // restart the requests.
        if (null == oldUid || oldUid != uid) {
            this@BaseUserAchievementLayout.uid = uid
            refreshUser()
        }
    }

    private fun refreshUser() {
        this@BaseUserAchievementLayout.uid?.let {
            MLog.info(TAG, "updateUser")
            loadUser(it)
        }
    }

    open fun loadUser(uid: Long) {
        // Dropping the previous uid's subscriptions stops late results from overwriting the icons
        // of the new uid.
        disposables?.dispose()
        disposables = CompositeDisposable()

        // vip信息
        requestVip(uid)
        requestOfficialStatus(uid)
        requestBigConsumer(uid)
        requestUserLevel(uid)

        ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()

        // 个人名片勋章墙
        requestPersonMedal(uid)
    }

    private fun requestVip(uid: Long) {
        disposables?.add(
            CoreFactory.getCore(IVipCore::class.java).getVipInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ vip ->
                    applyVip(vip)
                }, RxUtils.errorConsumer(TAG, "getCacheUserVip error")))
    }

    private fun requestBigConsumer(uid: Long) {
        // 大客户
        disposables?.add(
            CoreFactory.getCore(IBdBigCustomerCore::class.java).observeBigConsumerInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    onBigConsumerInfo(info)
                }, RxUtils.errorConsumer(TAG, "reqBigConsumerInfo error")))
    }

    private fun requestUserLevel(uid: Long) {
        disposables?.add(
            CoreFactory.getCore(IUserLevelCore::class.java).observeUserLevel(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    onUserLevelInfo(info)
                }, RxUtils.errorConsumer(TAG, "reqUserLevelInfo error")))
    }


    open fun bindViews() {
        // 官方
        officialIcon = findViewById(com.yy.union.builtin.R.id.offical_icon)
        // 身份
        nobleMedalIcon = findViewById(com.yy.union.builtin.R.id.noble_medal)
        // vip
        vipIcon = findViewById(com.yy.union.builtin.R.id.vip_icon)
        // 等级
        anchorLevelIcon = findViewById(com.yy.union.builtin.R.id.zhubo_lv)
        // 勋章右侧箭头
        medalArrow = findViewById(com.yy.union.builtin.R.id.medal_arrow)
        // 用户等级
        userLevelIcon = findViewById(com.yy.union.builtin.R.id.user_level_icon)
        //大客户
        bigConsumerIcon = findViewById(com.yy.union.builtin.R.id.big_consumer_icon)

        // 收益勋章
        revenueMedalView = findViewById(com.yy.union.builtin.R.id.layout_revenue_medal)
        // Medal icons are made not clickable while the backup template is available.
        revenueMedalView?.iconClickable = !isBackupTemplateAvailable()
    }

    fun showMedalArrow() {
        // Needs both the config switch and no backup template; otherwise the arrow keeps whatever
        // visibility it already has.
        if (Publess.of(MedalWearUrlConfig::class.java).data.enable && !isBackupTemplateAvailable()) {
            medalArrow?.visibility = View.VISIBLE
        }
    }

    private fun refreshAnchorLevel() {
        // Both flags must hold. For example, showAnchorLevel true with anchorLevel 0 still hides
        // the icon, while anchorLevel 5 shows LevelHelp's icon for level 5 and the arrow.
        anchorLevelIcon?.let { iconView ->
            if (showAnchorLevel && anchorLevel > 0) {
                iconView.setImageResource(LevelHelp.getLevelIcon(anchorLevel))
                iconView.visibility = View.VISIBLE
                showMedalArrow()
            } else {
                iconView.visibility = View.GONE
            }
        }
    }

    /**
     * 查询官方账号标识
     */
    private fun requestOfficialStatus(uid: Long) {
        disposables?.add(
            YYStore.INSTANCE.requestAsync(IsOfficialAccountAction(uid))
                .subscribe({ isOfficialAccount ->
                    officialIcon?.let {
                        // A true result shows the icon and the arrow; false hides the icon.
                        it.visibility = if (isOfficialAccount) {
                            showMedalArrow()
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "IsOfficialAccountAction error"))
        )
    }

    private fun requestPersonMedal(uid: Long) {
        // Only a non-null medalInfo JSON string is applied; a null one leaves the medal view as it
        // was.
        disposables?.add(
            CoreFactory.getCore(IMedalCenterCore::class.java).queryPersonCardMedalInfoFlow(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ personCardMedal ->
                    personCardMedal.medalInfo?.apply { applyMedalList(this) }
                }, RxUtils.errorConsumer(TAG, "reqUserLevelInfo error")))
    }

    private fun applyMedalList(medalJson: String) {
        // An empty parsed list is still passed to showMedals but does not show the arrow.
        val list = MedalJsonGiftParse.parseJson(medalJson)
        revenueMedalView?.showMedals(list.toMutableList())
        if (list.size > 0) {
            showMedalArrow()
        }
    }

    private fun onBigConsumerInfo(info: BigConsumerInfo) {
        MLog.info(TAG, "onGetBigClientInfo $info")
        // A missing link anywhere in the icon info chain falls back to an empty url, which hides
        // the icon.
        val url = info.bigConsumerIconInfo?.mob?.url ?: ""
        info.isShowNew
        if (TextUtils.isEmpty(url)) {
            bigConsumerIcon?.visibility = View.GONE
        } else {
            bigConsumerIcon?.apply {
                visibility = View.VISIBLE
                showMedalArrow()
                Glide.with(this).load(url).into(this)
            }
        }
    }

    private fun onUserLevelInfo(info: UserLevelInfo) {
        MLog.info(TAG, "onGetBigClientInfo $info")
        val iconUrl = info.userLevelIconInfo?.mob?.url?.let { url ->
            url
        } ?: ""
        // The icon is hidden when there is no url or when hideUserLevel is set, whichever comes
        // first.
        if (iconUrl.isNotEmpty() && !hideUserLevel) {
            userLevelIcon?.apply {
                visibility = View.VISIBLE
                Glide.with(this).load(iconUrl).into(this)
                showMedalArrow()
            }
        } else {
            userLevelIcon?.visibility = View.GONE
        }
    }

    fun applyVip(vip: Vip) {
        MLog.info(TAG, "onGetVipInfo->" + vip.vipLevel)
        vipIcon?.let {
            // Level 0 or below hides the icon, and a positive level maps to a drawable through
            // IVipCore. If the core is missing, the method returns and the icon keeps its previous
            // state.
            if (vip.vipLevel > 0) {
                val vipCore: IVipCore? = CoreFactory.getCore(IVipCore::class.java)
                if (vipCore == null) {
                    return
                }
                val vipIconRes = vipCore.getVipIconResId(vip.vipLevel)
                it.visibility = View.VISIBLE
                it.setImageDrawable(resources.getDrawable(vipIconRes))
                showMedalArrow()
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun onNobleType(nobleType: NobleEventArgs) {
        // The event carries its own uid; events for any other user are ignored.
        if (nobleType.uid != uid) {
            return
        }
        nobleMedalIcon?.let { medalView ->
            val realLevel = nobleType.nobleType
            // A visible rank-1 noble hides the medal. Otherwise a noble type of 1 or more shows
            // the icon picked by type and sub-level: nobleType 3 with rank 2 shows the type-3 icon
            // at nobleLevel, and nobleType 0 hides it.
            if (nobleType.visible && nobleType.rank == 1) {
                medalView.visibility = View.GONE
            } else {
                if (realLevel >= 1) {
                    medalView.visibility =  View.VISIBLE
                    ImageLoader.showDrawable(
                        EntIdentityIconSet.getIconResourceWithSubLevel(
                        realLevel,
                        nobleType.nobleLevel
                    ), medalView, ImageConfig.defaultImageConfig())
                    showMedalArrow()
                } else {
                    medalView.visibility = View.GONE
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops all badge requests and bus delivery while the view is off the window.
        disposables?.dispose()
        eventBinder?.unBindEvent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (null == eventBinder) {
            eventBinder = BaseUserAchievementLayoutEventBinder()
        }
        eventBinder?.bindEvent(this@BaseUserAchievementLayout)
    }

}
