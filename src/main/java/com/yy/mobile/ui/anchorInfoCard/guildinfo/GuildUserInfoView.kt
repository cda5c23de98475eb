/*
 * Card view for a guild profile: it shows the guild name, star level, background image and
 * statistics, along with the user's avatar and achievement badges. Data arrives through
 * setGuildInfo, setUserInfo and setUserInfo2 in any order. The guild and user objects are kept in
 * fields, and updateGuildDesc rebuilds the description from whichever of them is present. Child
 * views are looked up in onFinishInflate; until then the view fields are null and every update
 * through them is skipped. While the view is attached, an event binder delivers noble-type
 * responses, which are filtered by currentUid and re-posted as a NobleEvent.
 */
package com.yy.mobile.ui.anchorInfoCard.guildinfo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.entertainment.tabviewpager.anchormoment.RoundHalfCornerRelativeLayout
import com.yy.mobile.RxBus
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.ui.anchorInfoCard.achievement.CommonUserAchievementLayout
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.yy.yyzone.guildserver.api.nano.GuildInfo
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.noble.INNobleCore
import com.garvato.core.noble.event.NobleEvent
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.user.UserInfo
import com.garvato.core.vip.dressup.Dressup
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *公会信息名片
 */
class GuildUserInfoView : FrameLayout, IGuildUserInfoView {

    /**
     * Star icons for guild levels 1 to 7, indexed by level minus one in setGuildLevel.
     */
    private val guildLevelIcons = arrayOf(
        R.drawable.icon_guild_ipc_star1,
        R.drawable.icon_guild_ipc_star2,
        R.drawable.icon_guild_ipc_star3,
        R.drawable.icon_guild_ipc_star4,
        R.drawable.icon_guild_ipc_star5,
        R.drawable.icon_guild_ipc_star6,
        R.drawable.icon_guild_ipc_star7
    )

    private var guildLevelView:ImageView? = null
    private var achievementLayout: CommonUserAchievementLayout? = null
    private var guildDescView:TextView? = null
    private var guildNameView:TextView? = null
    private var headView:CircleCompatV2ImageView? = null
    private var dressUpView:RecycleImageView? = null
    private var guildBgView:ImageView? = null
    private var headClickListener: IUserInfoView.OnHeadClickListener? = null
    /**
     * Uid last accepted by setUserInfo2; it is null until the first call, and while it is null
     * every noble event is dropped.
     */
    private var currentUid: Long? = null

    /**
     * Latest guild and user data; updateGuildDesc reads both, so the description is correct
     * whichever setter ran last.
     */
    private var guildInfo:GuildInfo.GuildDataInfoRsp? = null
    private var userInfo:UserInfo? = null
    private var entUserInfo:EntUserInfo? = null

    private var roundLayout: RoundHalfCornerRelativeLayout? = null
    private var eventBinder: EventBinder<GuildUserInfoView>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, -1)
    constructor(context: Context, attributeSet: AttributeSet?, defAttr: Int) : super(context, attributeSet, defAttr)

    /**
     * Rebuilds the description text from four cases. With neither object set, the text is empty.
     * With guild data only, it shows the guild statistics and founding date. With both set, it
     * shows the YY-number text followed by the same statistics. With user data only, it shows the
     * YY-number text alone.
     */
    private fun updateGuildDesc(){
        val cardCore = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
        // The YY-number text falls back to a single space when the diversity core is missing or
        // returns null.
        var des = cardCore?.getYYNumText(userInfo?.yyId, true) ?: " "
        // 只有用户信息时保留用户描述
        var content = des

        if(guildInfo == null && userInfo == null){
            content = ""
        }else if(userInfo == null){
            // guildInfo.level and guildInfo.timestamp go through formatCount, and
            // guildInfo.summary goes through formatDate, which yields an empty string when parsing
            // fails.
            content = "签约主播：${formatCount(guildInfo!!.level.toLong())} 粉丝：${formatCount(guildInfo!!.timestamp.toLong())}\n公会成立时间：${formatDate(guildInfo!!.summary)}"
        }else if(guildInfo != null){
            content = "${des}   签约主播: ${formatCount(guildInfo!!.level.toLong())}    粉丝: ${formatCount(guildInfo!!.timestamp.toLong())}\n公会成立时间：${formatDate(guildInfo!!.summary)}"
        }

        guildDescView?.text = content
        MLog.info(logTag, "updateGuildDesc:${content}")
    }

    /**
     * Levels outside 1 to 7 return early and leave the current icon in place; for example, level 3
     * selects index 2, which is the third star icon.
     */
    private fun setGuildLevel(level:Int){
        if(level < 1 || level > guildLevelIcons.size){
            return
        }
        guildLevelView?.setImageResource(guildLevelIcons[level - 1])
    }

    override fun init4() {
        // ignore
    }

    override fun setDressUp(dressup: Dressup?) {
        // ignore
    }

    override fun deInit() {
        // ignore
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        roundLayout = findViewById(R.id.rc_layout)
        guildBgView = findViewById(R.id.guild_info_guildbg)
        guildLevelView = findViewById(R.id.guild_info_guildlevel)
        achievementLayout = findViewById(R.id.add_icon_re_new)
        guildDescView = findViewById(R.id.guild_info_guilddesc)
        guildNameView = findViewById(R.id.guild_info_name)
        dressUpView = findViewById(R.id.guild_info_head_dressup)
        headView = findViewById(R.id.guild_info_head)
        // A head click first goes to the external headClickListener; if that listener returns
        // true, the click is consumed and no page opens.
        headView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (headClickListener != null && headClickListener!!.onClick(v)) return
                // gotoGuildPage
                if(userInfo != null){
                    MLog.info(logTag, "toGuildProfile->" + userInfo!!.yyId)
                    // The web page address embeds userInfo.yyId and is picked by whether the
                    // environment setting reports the test environment.
                    val url = if (EnvUriSetting.getUriSetting().isTestEnv()) "http://webtest.guild.example/guild_h5_zone/?test_guild=${userInfo!!.yyId}#/index" else "https://www.guild.example/gu/${userInfo!!.yyId}"
                    ARouter.getInstance()
                        .build("/Web/View")
                        .withString("url", url!!)
                        .navigation(context)
                    val mobileLiveId = ICoreManagerBase.getCore(IMobileLiveCore::class.java) as IMobileLiveCore
                    // The toast is shown after navigation has been requested, and only while the
                    // mobile live core reports a connection.
                    if (mobileLiveId.isConnected()) {
                        SingleToastUtil.showToast(R.string.mobile_live_leave_tips)
                    }
                }
            }
        })
    }

    override fun getNikeName(): String? {
        return ""
    }

    override fun getDressUpView(): ImageView? {
        return dressUpView
    }

    override fun reset() {
        // ignore
    }

    override fun update() {
        // ignore
    }

    override fun onStart() {
        // ignore
    }

    override fun onResume() {
        // ignore
    }

    override fun onPause() {
        // ignore
    }

    override fun refresh() {
        // ignore
    }

    /**
     * These three setters only log; the room id, the uid and the hide flag are all ignored.
     */
    override fun setGameRoomId(gameRoomId: Long?) {
        MLog.info(logTag, "setGameRoomId")
    }

    override fun setUid(uid: Long?) {
        MLog.debug(logTag, "updateRoomIdView")
    }

    override fun setNeedHideUserLevel(hide: Boolean?) {
        MLog.info(logTag, "setNeedHideUserLevel")
    }

    override fun show() {
        // ignore
    }

    override fun setClickable(clickable: Boolean) {
        // ignore
    }

    override fun setShown(isShown: Boolean) {
        // ignore
    }

    override fun hide() {
        // ignore
    }

    override fun setCardNameType(type: Int) {
        // ignore
    }

    /**
     * Both the medal visibility and the card style are passed straight to the achievement layout,
     * where the style becomes its anchor level.
     */
    override fun setMedalVisible(medalVisible: Boolean) {
        achievementLayout?.setShowAnchorLevel(medalVisible)
    }

    override fun setPictureFrameUrl(url: String?) {
        // ignore
    }

    override fun setCardStyle(style: Int) {
        achievementLayout?.setAnchorLevel(style)
    }

    fun setEntUserInfo(entInfo: EntUserInfo?){
        entUserInfo = entInfo
    }

    override fun setOnHeadClickListener(listener: IUserInfoView.OnHeadClickListener?) {
        headClickListener = listener
    }

    override fun setHostImageUrl(url: String?) {
        // ignore
    }

    override fun setExtendData(extend: MutableMap<String, String>?) {
        // ignore
    }

    /**
     * The binder is created on the first attach and reused afterwards; events are bound on each
     * attach and unbound on each detach, so no noble events arrive while the view is detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(eventBinder == null){
            eventBinder = `GuildUserInfoView$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventBinder?.unBindEvent()
    }

    /**
     * Stores the guild data first, so the description rebuilt next already includes it; the name
     * gets the guild suffix appended to message.
     */
    fun setGuildInfo(guildInfo:GuildInfo.GuildDataInfoRsp){
        this.guildInfo = guildInfo
        updateGuildDesc()

        val content = "${guildInfo.message}公会"

        MLog.info(logTag, "setGuildInfo:$content")

        guildNameView?.text = content
        setGuildLevel(guildInfo.count)
        // The background loads only when detail is non-empty and the view has been inflated;
        // otherwise the previous image stays.
        if(guildBgView != null && !TextUtils.isEmpty(guildInfo.detail)){
            Glide.with(context)
                .load(guildInfo.detail)
                .into(guildBgView!!)
        }
    }

    fun setUserInfo(userInfo:UserInfo){
        this.userInfo = userInfo
        updateGuildDesc()

        // The full iconUrl is used only when the 100x100 URL is empty and iconIndex is 0; in every
        // other case the 100x100 URL is used, with default_portrait as the fallback image.
        if(TextUtils.isEmpty(userInfo.iconUrl_100_100) && userInfo.iconIndex == 0){
            FaceHelperFactory.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        }else{
            FaceHelperFactory.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        }
    }

    /**
     * Acts only when the uid differs from currentUid. Repeating the same uid does nothing, even if
     * the url differs, so the avatar is not reloaded.
     */
    override fun setUserInfo2(uid:Long, url:String?){
        if(currentUid == null || currentUid!! != uid){
            currentUid = uid
            achievementLayout?.setUid(uid)
            (CoreFactory.getCore(INNobleCore::class.java) as INNobleCore).setNobleUid(uid)

            // An empty or null url keeps whatever avatar is already shown; a failed or pending
            // load shows default_portrait.
            if(!TextUtils.isEmpty(url)){
                headView?.apply {
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(RequestOptions().error(R.drawable.default_portrait).placeholder(R.drawable.default_portrait))
                        .into(this)
                }
            }
        }
    }

    /**
     * Sets the corner radius from the ent_common_corner dimension, sets the half-round flag, and
     * invalidates so the new shape is redrawn.
     */
    fun updateRoundCorner(needHalfRound: Boolean){
        roundLayout?.setCornerRadius(resources.getDimensionPixelSize(R.dimen.ent_common_corner).toFloat())
        roundLayout?.setHalfRound(needHalfRound)
        roundLayout?.invalidate()
    }

    /**
     * Parses dateStr with the input pattern and re-formats it with the output pattern, which by
     * default keeps only year-month-day. A parse error or a null result is logged and yields an
     * empty string.
     */
    private fun formatDate(dateStr: String, inputFormat: String = "yyyy-MM-dd HH:mm:ss", outputFormat: String = "yyyy-MM-dd"): String {
        return try {
            val inputFormatter = SimpleDateFormat(inputFormat, Locale.CHINESE)
            // 转换为 Date 对象
            val date = inputFormatter.parse(dateStr)
            // 输出格式化
            val outputFormatter = SimpleDateFormat(outputFormat, Locale.CHINESE)
            outputFormatter.format(date!!)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "converseTime error", e)
            return ""
        }
    }

    /**
     * Values of zero or below print "0", and values up to 9999 print as they are. Larger values
     * are divided by 10000, formatted to one decimal and given the ten-thousand suffix; for
     * example, 12345 becomes 1.2345, which prints as "1.2".
     */
    private fun formatCount(count:Long): String {
        if(count <= 0){
            return "0"
        }
        return if(count <= 9999) count.toString() else String.format("%.1f", (count / 10000.0)) + "万"
    }

    /**
     * Ignores responses for any uid other than the current card's, then re-posts the noble type on
     * the default RxBus as a NobleEvent.
     */
    fun onNobleV2TypeRsp(busEventArgs: INNobleClient_onNobleV2TypeRsp_EventArgs) {
        if (currentUid == null || currentUid!! != busEventArgs.uid) {
            return
        }
        val nobleEvent = NobleEvent(busEventArgs.nobleType)
        RxBus.getDefault().post(nobleEvent)
    }
}
