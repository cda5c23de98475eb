/*
 * Backs a RecyclerView of slide-menu actions held as a list of ActionInfo.
 * updateFunctionOptionList replaces that list, drops items whose tag is not marked true in a
 * plugin property map, and rebinds everything. getItemViewType chooses a custom-view holder when
 * an item's callback supplies a view; otherwise it picks one of three icon holders by actionPos
 * and the current orientation, and onCreateViewHolder inflates the matching layout. Binding sets
 * the icon, name, click action and per-tag red dots, and passes each holder to two diversity
 * cores. updateRedDot and updateBasicRedDot rebind single items, and a Long payload changes only
 * the call-up timer views.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginLivePropKey
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo
import com.yy.mobile.livebizwrapper.slidefunction.events.MoreEntryRedDotStatusChangeEvent
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.BizActionCallBack
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.QualityUtils
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.basicfunction.data.ActionCallBack
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.VivoDarkModeUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.bratevik.utils.FP

import tv.athena.util.common.ScreenUtils

/**
 * Each bind reads actionInfos by adapter position, so a caller that changes the public list
 * directly also has to notify the adapter itself.
 */
class SlideBasicFunctionAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "SlideBasicFunctionAdapter"

        /**
         * getItemViewType returns these and onCreateViewHolder switches on them; BIZ_EMPTY is
         * chosen whenever an item supplies its own view, whatever the actionPos.
         */
        const val VIEW_TYPE_BIZ = 1
        const val VIEW_TYPE_BIZ_EMPTY = 2
        const val VIEW_TYPE_PORTRAIT = 3
        const val VIEW_TYPE_LANDSCAPE = 4

        /**
         * Subtracts 12.5 dp, converted with the app context's density or the system's if there is
         * no app context, from the screen width, divides by 5.3 and truncates. For example, 1080
         * px at density 3 gives (1080 − 37.5) / 5.3 ≈ 196.7, so 196.
         */
        fun computeItemWidth(): Int {
            //页面左右缩进
            var padding = 12.5f
            val resource = BasicConfig.getInstance()?.appContext?.resources?:Resources.getSystem()
            return (((ScreenUtils.getScreenWidth() - padding* resource.displayMetrics.density)/5.3)).toInt()
        }

        /**
         * Does nothing when the view or its layout params are null; the params object is assigned
         * back so the view picks up the new width.
         */
        private fun setItemWidth(view: View?) {
            var lp = view?.layoutParams
            lp?.apply {
                width = computeItemWidth()
                view?.layoutParams = lp
            }
        }
    }

    /**
     * Holds the last map read in filterByVisibility; it stays empty if the property was never a
     * HashMap.
     */
    private var visibilityMap = mapOf<String, Any>()

    /**
     * Looks up all five child views once; an id missing from the inflated layout leaves that field
     * null, and every later access uses safe calls.
     */
    open class BaseActionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = null
        var name: TextView? = null
        var redDot: ImageView? = null
        var callUpView:View?= null //连麦时长显示
        var callUpTime:TextView? = null//连麦时长显示
        init {
            icon = itemView.findViewById(R.id.iv_item_icon)
            name = itemView.findViewById(R.id.tv_item_name)
            redDot = itemView.findViewById(R.id.iv_red_dot)
            callUpView = itemView.findViewById(R.id.call_up_view)
            callUpTime = itemView.findViewById(R.id.call_up_time)

            icon?.let {
                VivoDarkModeUtil.disableDarkMode(it)
            }
        }
    }

    /**
     * Gets the computed width on creation, whatever the orientation.
     */
    class BizActionInfoHolder(itemView: View) : BaseActionInfoHolder(itemView) {
        init {
            setItemWidth(itemView)
        }
    }


    /**
     * Holds items that bring their own view; it gets the computed width only if the screen is
     * portrait when the holder is created, otherwise it keeps the layout's width.
     */
    class BizSelfActionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var layout:LinearLayout? = null

        init {
            if (ScreenUtils.isPortrait()) {
                setItemWidth(itemView)
            }
            layout = itemView.findViewById(R.id.ll_slide_menu_biz_empty)
        }
    }

    /**
     * Unlike the other icon holders, keeps the width given by its layout.
     */
    class LandscapeActionInfoHolder(itemView: View) : BaseActionInfoHolder(itemView)

    /**
     * 玩法图标在竖屏 列表布局显示
     */
    class PortraitActionInfoHolder(itemView: View) : BaseActionInfoHolder(itemView){
        init {
            setItemWidth(itemView)
        }
    }

    /**
     * Contents are replaced in place by updateFunctionOptionList, so a reference a caller holds
     * keeps pointing at the shown list.
     */
    var actionInfos = mutableListOf<ActionInfo>()
    /**
     * A value of 1 selects the biz layouts in getItemViewType; any other value selects portrait or
     * landscape by the context's orientation. The no-argument constructor leaves it at 1.
     */
    private var actionPos = 1
    /**
     * Stays null with the no-argument constructor; getItemViewType then sees a null orientation
     * and takes the landscape branch.
     */
    private var context: Context?= null


    /**
     * The list is still empty here, so filterByVisibility can only load visibilityMap; items are
     * filtered later in updateFunctionOptionList.
     */
    constructor(context: Context, actionPos:Int) : this() {
        this.context = context
        this.actionPos = actionPos
        filterByVisibility(actionInfos)
    }

    private fun isPlaying(): Boolean {
        val temp = VideoPlayStatusEventHandler.getInstance()
        return temp.isAllVideoStop
    }

    /**
     * True only for a logged-in user with a non-zero uid whose private chat core reports a message
     * state above zero; every other case gives false.
     */
    private fun needShowRedDot(): Boolean {
        var needShow = false
        if (LoginUtil.isLogined()) {
            val currentUid = LoginUtil.getCurrentUid()
            if (currentUid != 0L) {
                val unreadMessageCount = CoreFactory.getCore(IPrivateChatCore::class.java).getMessageState(currentUid);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[needShowRedDot] unreadMessage count = " + unreadMessageCount)
                }
                if (unreadMessageCount > 0) {
                    needShow = true;
                }
            }
        }
        return needShow;
    }

    /**
     * The shortcut dot shows until the "already_show_shortcut_red_dot" preference is true; this
     * adapter only reads it.
     */
    private fun shouldShowShortcutRedDot(): Boolean {
        return !CommonPref.getInstance().getBoolean("already_show_shortcut_red_dot", false)
    }

    override fun getItemCount(): Int {
        return actionInfos.size
    }

    /**
     * Both branches check for a custom view first. For example, actionPos 2, no custom view and a
     * portrait configuration give VIEW_TYPE_PORTRAIT; the same item with actionPos 1 gives
     * VIEW_TYPE_BIZ.
     */
    override fun getItemViewType(position: Int): Int {

        when (actionPos) {
            1 -> {
                return if (hasCustomView(position)) {
                    VIEW_TYPE_BIZ_EMPTY
                } else {
                    VIEW_TYPE_BIZ
                }
            }
            else -> {
                return if (hasCustomView(position)) {
                    VIEW_TYPE_BIZ_EMPTY
                } else {
                    var orientation = context?.resources?.configuration?.orientation
                    if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                        VIEW_TYPE_PORTRAIT

                    } else {
                        VIEW_TYPE_LANDSCAPE
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < actionInfos.size) {
            // BizActionInfoHolder is also a BaseActionInfoHolder, but because it is matched first
            // its items get no icon, name, click listener or red dot here; BizSelfActionInfoHolder
            // is not a BaseActionInfoHolder.
            when (holder) {
                is BizActionInfoHolder -> {}

                is BizSelfActionInfoHolder -> {
                    // The custom view is removed from any earlier parent before it is added, since
                    // an Android View can have only one parent; this lets the same view move
                    // between recycled holders.
                    if (position< actionInfos.size && actionInfos.get(position)?.mActionViewCallBack != null) {
                        val view: View? = actionInfos.get(position)?.mActionViewCallBack?.view
                        if (view != null && view.parent != null) {
                            val parent = view.parent
                            if (parent is ViewGroup) {
                                parent.removeView(view)
                            }
                        }
                        if (view != null) {
                            holder.layout?.removeAllViews()
                            holder.layout?.addView(view)
                        }
                        actionInfos.get(position)?.mActionViewCallBack?.view = view
                    }
                }

                is BaseActionInfoHolder -> {
                    // A zero icon id or an empty name leaves whatever the recycled holder showed
                    // before.
                    if (actionInfos[position].actionIconResId != 0) {
                        holder.icon?.setImageResource(actionInfos[position].actionIconResId)
                    }

                    if(!TextUtils.isEmpty(actionInfos[position].actionName)){
                        holder.name?.setText(actionInfos[position].actionName)
                    }

                    // The listener captures position at bind time, so the bounds check inside
                    // onClick keeps a click from indexing past a list that has since become
                    // shorter.
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "position=" + position);
                            }
                            //加确边,工具条为空的情况下点击不生效
                            if (position< actionInfos.size && actionInfos[position].actionClickListener != null) {
                                actionInfos[position].actionClickListener.onClick();
                            }
                        }
                    })

                    // The AUDIO_MODE icon follows AudienceVideoEnableManager.isV1Enabled on every
                    // bind: enabled picks the plain icon, disabled the selected one.
                    if (StringUtils.equal(actionInfos[position].actionTag, "AUDIO_MODE")) {
                        val temp = AudienceVideoEnableManager.getInstance()
                        if (temp.isV1Enabled) {
                            holder.icon?.setImageResource(R.drawable.ic_slide_menu_audio_mode)
                        } else {
                            holder.icon?.setImageResource(R.drawable.ic_slide_menu_audio_mode_selected)
                        }
                    }

                    // Both diversity cores run after the common icon and name are set and before
                    // the CHIJI_MODE and red-dot steps, which then set those views again for their
                    // tags.
                    ICoreManagerBase.getCore(ISlideFunctionDeversity::class.java)
                        .applyAction(actionInfos[position],holder)

                    //小窗
                    ICoreManagerBase.getCore(IUpdateSmallWindowDiversity::class.java)
                        .updateSmallWindow(actionInfos[position], holder)

                    //战绩
                    if (StringUtils.equal(actionInfos[position].actionTag, "CHIJI_MODE")) {
                        holder.name?.setText("战绩")
                        holder.icon?.setImageResource(R.drawable.bg_slide_function_component_chiji_close_mode) //重置一下图标，避免复用错乱
                    }

                    // Each branch sets the red dot explicitly, with GONE in the final else, so a
                    // recycled holder never keeps a dot that belonged to another item.
                    if (StringUtils.equal(actionInfos[position].actionTag, "PRIVATECHAT")) {
                        if (needShowRedDot()) {
                            //这里需要显示小红点, 表示有未读消息
                            holder.redDot?.visibility = View.VISIBLE
                        } else {
                            holder.redDot?.visibility = View.GONE
                        }
                    } else if (StringUtils.equal(actionInfos[position].actionTag, "SHORTCUT")) {
                        if (shouldShowShortcutRedDot()) {
                            holder.redDot?.visibility = View.VISIBLE
                        } else {
                            holder.redDot?.visibility = View.GONE
                        }
                    } else if (StringUtils.equal(actionInfos[position].actionTag, ActionConfig.ActionTag.BIG_CONSUMER_KE_FU.tagName)) {
                        // A null core counts as the service not being shown.
                        val iBigCustomerServiceDiversity = CoreFactory.getCore(IBdBigCustomerServiceDiversity::class.java)
                        if (iBigCustomerServiceDiversity != null && iBigCustomerServiceDiversity.isServiceShown()) {
                            holder.redDot?.visibility = View.VISIBLE
                        } else {
                            holder.redDot?.visibility = View.GONE
                        }
                    } else if (StringUtils.equal(actionInfos[position].actionTag, ActionConfig.ActionTag.STREAM_SWITCH.tagName)) {
                        if (QualityUtils.needShowQualityRedDot()) {
                            holder.redDot?.visibility = View.VISIBLE
                        } else {
                            holder.redDot?.visibility = View.GONE
                        }
                    } else {
                        holder.redDot?.visibility = View.GONE
                    }

                    // Non-CALLUP items have the timer hidden here; for CALLUP its visibility is
                    // left to the payload bind.
                    if (!StringUtils.equal(actionInfos[position].actionTag, "CALLUP")) {
                        holder.callUpView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Keeps only actions whose tag maps to exactly Boolean true; a missing tag or any other value
     * removes the action. For example, the map {A=true, B=false} with tags A, B, C leaves only A.
     * If the property is not a HashMap, nothing is removed and visibilityMap keeps its previous
     * value.
     */
    private fun filterByVisibility(actionInfos: MutableList<ActionInfo>) {
        var visibilitFlag = CoreFactory.getCore(IPluginPropertyCore::class.java).getProperty(PluginLivePropKey.SlideFunctionItemVisibleSet.key, null) as? HashMap<*, *>
        visibilitFlag?.let {
            visibilityMap = it as Map<String, Any>
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked.
            var iterator = actionInfos.iterator()
            while (iterator.hasNext()) {
                var action = iterator.next()
                if (visibilityMap.containsKey(action.actionTag)) {
                    if (visibilityMap.get(action.actionTag) == true) {
                        continue
                    }
                }
                iterator.remove()
                MLog.info(TAG, "[feng] filter action=" + action.actionTag)
            }
        }
    }

    /**
     * Stops at the first item with this tag whose callback is a BizActionCallBack; items with the
     * tag but another kind of callback are skipped and the search goes on. It returns at once when
     * FP.empty reports the tag empty.
     */
    fun updateRedDot(actionTag: String?, show: Boolean?) {
        if (FP.empty(actionTag)) {
            return;
        }
        val size: Int = actionInfos.size
        var i = 0
        while (i < size) {
            val actionInfo = actionInfos.get(i)
            if (actionInfo == null || !actionInfo.actionTag.equals(actionTag)) {
                i++
                continue
            }
            //业务自己在创建ActionInfo的时候,可能没有放入ActionViewCallBack,默认更新不处理
            var actionCallBack: ActionCallBack? = actionInfo.mActionViewCallBack
            if (actionCallBack != null && actionCallBack is BizActionCallBack) {
                val bizCallback: BizActionCallBack = actionCallBack
                var bizInfo: SlideBizInfo = bizCallback.bizInfo

                //要展示红点且红点开关与外部红点开关都开启时处理
                if (show == true && (bizInfo?.redDotSwitch == SlideBizInfo.OPEN && bizInfo?.outRedDotSwitch == SlideBizInfo.OPEN)) {
                    //通知更多按钮with小红点
                    RxBus.getDefault().post(MoreEntryRedDotStatusChangeEvent(true))
                }
                // Only a real change to showRedDot triggers notifyItemChanged, so repeated calls
                // with the same value cause no rebind; the More-entry event above is posted even
                // when nothing changes.
                if (bizInfo != null && bizInfo?.showRedDot != show) {
                    bizInfo?.showRedDot = show!!
                    notifyItemChanged(i)
                }
                return
            }
            i++
        }
    }


    /**
     * A null list is ignored. Otherwise the contents are copied in, filtered and fully rebound;
     * filtering works on the copy, so the caller's list keeps all its items.
     */
    fun updateFunctionOptionList(mOptionList: List<ActionInfo>?) {
        MLog.debugWithObject(TAG, "updateFunctionOptionList %s", mOptionList?.size);
        if (mOptionList != null) {
            actionInfos.clear()
            actionInfos.addAll(mOptionList)
            filterByVisibility(actionInfos)
            notifyDataSetChanged()
        }

    }

    /**
     * Rebinds every item with this tag, not just the first, so the red-dot checks in
     * onBindViewHolder read their sources again.
     */
    fun updateBasicRedDot(actionTag: String?) {
        MLog.info(TAG, "updateBasicRedDot: " + actionTag);
        if (FP.empty(actionTag)) {
            return;
        }

        for ((i, actionInfo) in actionInfos.withIndex()) {
            if (actionTag.equals(actionInfo.actionTag)) {
                notifyItemChanged(i)
            }
        }

    }

    /**
     * Returns the index of the first matching tag, or -1 when no item matches.
     */
    fun indexOfTag(tagName: String): Int {
        for ((index, actionInfo) in actionInfos.withIndex()) {
            if (tagName == actionInfo.actionTag) {
                return index
            }
        }
        return -1;
    }

    /**
     * Each layout is inflated against the parent with attachToRoot false, so RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_BIZ -> {
                var biz_view = LayoutInflater.from(context)
                    .inflate(R.layout.view_slide_menu_biz_item, parent, false)

                return BizActionInfoHolder(biz_view)
            }
            VIEW_TYPE_BIZ_EMPTY -> {
                var biz_view = LayoutInflater.from(context)
                    .inflate(R.layout.slide_basic_function_biz_empty_item, parent, false)

                return BizSelfActionInfoHolder(biz_view)
            }
            VIEW_TYPE_PORTRAIT -> {
                var portrit_view = LayoutInflater.from(context)
                    .inflate(R.layout.slide_basic_function_item_view_portrait, parent, false)

                return PortraitActionInfoHolder(portrit_view)
            }
            VIEW_TYPE_LANDSCAPE -> {
                var land_view = LayoutInflater.from(context).inflate(
                    R.layout.slide_basic_function_item_view_landscape,
                    parent,
                    false
                )

                return LandscapeActionInfoHolder(land_view)
            }
            else -> {
                return BizSelfActionInfoHolder(parent)
            }
        }
    }

    /**
     * A non-empty payload list is treated as a call-up duration: only the first payload is read,
     * as a Long, and only the timer views change. For example, a time of 0 or less hides
     * callUpView, while a positive time shows it only for a CALLUP item; the "min:sec" text is set
     * in both cases.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val time = payloads[0] as Long
            val callUpTime = TimeUtils.formatTime(time, "min:sec")
            val baseHolder = holder as? BaseActionInfoHolder
            if (time <= 0) {
                baseHolder?.callUpView?.visibility = View.GONE
            } else {
                if (StringUtils.equal(actionInfos.get(position).actionTag, "CALLUP")) {
                    baseHolder?.callUpView?.visibility = View.VISIBLE
                } else {
                    baseHolder?.callUpView?.visibility = View.GONE
                }
            }
            baseHolder?.callUpTime?.typeface  = FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
            baseHolder?.callUpTime?.text = callUpTime
        }
    }

    /**
     * Counts the items whose state equals 1, and returns 0 for an empty list.
     */
    fun countActiveItems(): Int {
        var activeNum = 0
        actionInfos.forEach {
            if (it.state == 1) {
                activeNum += 1
            }
        }
        return activeNum
    }

    /**
     * True only when the position is in range and the item's callback has a non-null view; an
     * out-of-range position gives false, so getItemViewType falls back to an icon type.
     */
    private fun hasCustomView(position: Int): Boolean {
        if (position < actionInfos.size && actionInfos[position]?.mActionViewCallBack != null) {
            if (actionInfos[position]?.mActionViewCallBack?.view != null) {
                return true
            }
        }
        return false
    }
}
