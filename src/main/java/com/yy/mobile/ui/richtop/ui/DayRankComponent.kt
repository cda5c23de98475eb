/*
 * Shows the current channel's day contribution ranking in a pull-to-refresh list, together with a
 * footer button when there is nothing to show. onCreate fetches the rich-top core and channel API.
 * onCreateView builds the adapter from the core's day-rank and gift lists plus the shared honour
 * cache, wires up the footer and item clicks, and queries the first page. Results come back
 * through handler methods that DayRankComponentEventBinder calls: onQueryDayRank fills the list,
 * onQueryNobleInfoByUids grows the companion cache, and onRequestProfile opens the profile card
 * for the uid stored in selectedUid.
 */
package com.yy.mobile.ui.richtop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryDayRank_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.PauseOnScrollListener
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.richtop.core.DayRankInfo
import com.yy.mobile.ui.richtop.core.IRichTopCore
import com.yy.mobile.ui.richtop.core.RichTopInfo
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.ITrueLoveCore
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.live.template.isBackupTemplateAvailable
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.noble.IEntIdentityCore
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.profile.IProfileCore
import com.garvato.core.statistic.IHiidoStatisticCore

class DayRankComponent : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Nullable, but requestData and onCreateView dereference it with !!, so both must run after
     * onCreate has assigned it.
     */
    private var richTopCore: IRichTopCore? = null
    private var channelApi: ChannelApi? = null
    @JvmField
    var listView: PullToRefreshListView? = null

    private var adapter: DayRankListAdapter? = null

    private var footerView: View? = null
    private var tipView: View? = null
    private var progressView: View? = null

    /**
     * Uid whose profile card is waited for; 0 means none. showPersonalInfoCard resets it to 0 once
     * it shows a card.
     */
    private var selectedUid = 0L
    private var eventBinder: DayRankComponentEventBinder? = null

    /**
     * Footer button handler. It needs network and login first. In free or admin channel mode it
     * only shows an error toast. Otherwise it posts events to close the channel info component and
     * hide the rich-top fragment, then posts ShowGiftCompoentEventArgs(false) on the default
     * RxBus.
     */
    private val reachTopClickListener = View.OnClickListener {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "mReachTopOnClickListener onClick()")
        }
        if (isNetworkAvailable) {
            if (!LoginUtil.isLogined()) {
                // Both the manager and the API lookup are checked for null before showing the
                // login dialog; a missing API silently does nothing.
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null)
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(activity)
            } else {
                when {
                    ChannelApi.Factory.get().currentChannelInfo.channelMode == ChannelInfo.ChannelMode.Free_Mode -> toast(R.string.channel_contribution_type_error)
                    ChannelApi.Factory.get().currentChannelInfo.channelMode == ChannelInfo.ChannelMode.ADMIN_Mode -> toast(R.string.channel_contribution_type_error1)
                    else -> {
                        PluginBus.INSTANCE.get().post(IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs())
                        PluginBus.INSTANCE.get().post(IRichTopClient_onHideRichTopFragment_EventArgs())
                        RxBus.getDefault().post(ShowGiftCompoentEventArgs(false))
                    }
                }
            }
        } else {
            checkNetToast()
        }
    }

    // The footer is shown only while both lists are empty and neither live nor backup template is active
    private fun updateFooterVisibility() {
        if (listView == null || adapter == null || footerView == null) {
            return
        }
        // Removing first means repeated calls never stack footers; e.g. with 3 rank entries the
        // method returns here and the footer stays removed.
        listView!!.refreshableView.removeFooterView(footerView)
        if (adapter!!.giftList.size != 0 || adapter!!.rankList.size != 0) {
            return
        }

        // The footer is re-added only if the live connection is down and no backup template is
        // available.
        val isConnected = CoreFactory.getCore(IMobileLiveCore::class.java).isConnected()
        val isShowBackupTemp = isBackupTemplateAvailable()

        if (!isConnected && !isShowBackupTemp) {
            listView!!.refreshableView.addFooterView(footerView)
        }

    }

    private fun showProgressView() {
        if (progressView != null) {
            progressView!!.visibility = View.VISIBLE
        }
    }

    private val pendingUids = ArrayList<Uint32>()
    /**
     * Appends every uid of the list to pendingUids and sends the whole accumulated list to both
     * cores; a null or empty list still resends what is pending. The 1 passed to notifyNobleUsers
     * matches the value onQueryNobleInfoByUids checks before caching results.
     */
    private fun queryTreasureAndNobleInfo(list: List<RichTopInfo>?) {
        if (list != null && list.size != 0) {
            val count = list.size
            for (i in 0 until count) {
                pendingUids.add(Uint32(list[i].uid))
            }
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryTreasureInfoAndNobleInfo uids==$pendingUids")
        }
        CoreFactory.getCore(ITrueLoveCore::class.java).updateUserList(pendingUids, 0)
        CoreFactory.getCore(IEntIdentityCore::class.java).notifyNobleUsers(com.yy.mobile.bizmodel.login.LoginUtil.getCurrentUid(), pendingUids, 1)
    }

    /**
     * Always asks for page FIRST_PAGE_INDEX (0) with PAGE_SIZE (10) entries, so pull-to-refresh
     * and channel joins reload from the top; the reply arrives through onQueryDayRank.
     */
    private fun requestData() {
        richTopCore!!.queryDayRank(FIRST_PAGE_INDEX, PAGE_SIZE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("myf", "RichTopFragment onCreate")
        }
        super.onCreate(savedInstanceState)
        // Fetched here so onCreateView can pass the core's lists straight into the adapter.
        richTopCore = CoreFactory.getCore(IRichTopCore::class.java)
        channelApi = ChannelApi.Factory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!MLog.isDebugMode()) {
            MLog.verbose("myf", "RichTopFragment onCreateView")
        }
        val view = inflater.inflate(R.layout.layout_dayrank_component, container, false)
        listView = view.findViewById<PullToRefreshListView>(R.id.list_contribution)
        // The adapter starts with the core's current lists and the companion honour cache, so
        // honour entries cached by an earlier instance show at once.
        adapter = DayRankListAdapter(activity, richTopCore!!.dayRankInfos, richTopCore!!.richTopGiftInfos, false).also { it.setHonourInfos(dayRankCache) }
        listView?.let {
            it.setScrollingWhileRefreshingEnabled(true)
            it.refreshableView?.dividerHeight = ResolutionUtils.convertDpToPixel(0f, activity).toInt()
            it.setOnScrollListener(PauseOnScrollListener(true, true))
            it.setOnRefreshListener { requestData() }
            it.setHeaderBackgroundColor(it.resources.getColor(R.color.color_white))
            // Clicking a row opens that user's profile card. If the profile is already cached it
            // opens at once; otherwise it is requested and opened later by onRequestProfile.
            it.refreshableView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    val item = adapterView.adapter.getItem(position)
                    // Rows that are not DayRankInfo, or that carry no positive uid, clear any
                    // pending selection and send no statistic.
                    if (item !is DayRankInfo || item.uid <= 0) {
                        selectedUid = 0
                        return
                    } else {
                        val uid = item.uid
                        // A hidden entry (hide == 1) opens a card only when it belongs to the
                        // logged-in user; for anyone else nothing opens, but the statistic below
                        // is still sent.
                        if (1 == item.hide) {
                            if (uid == com.yy.mobile.bizmodel.login.LoginUtil.getCurrentUid()) {
                                selectedUid = uid
                                if (CoreFactory.getCore(IProfileCore::class.java).getUserInfo(uid) != null) {
                                    showPersonalInfoCard(CoreFactory.getCore(IProfileCore::class.java).getUserInfo(uid))
                                } else {
                                    CoreFactory.getCore(IProfileCore::class.java).requestUserInfo(uid)
                                }
                            }
                        } else {
                            // A second click on the same uid while its profile request is still
                            // pending is ignored. Since showPersonalInfoCard resets selectedUid,
                            // clicking again after the card has shown works.
                            if (selectedUid != uid) {
                                selectedUid = uid
                                if (CoreFactory.getCore(IProfileCore::class.java).getUserInfo(uid) != null) {
                                    showPersonalInfoCard(CoreFactory.getCore(IProfileCore::class.java).getUserInfo(uid))
                                } else {
                                    CoreFactory.getCore(IProfileCore::class.java).requestUserInfo(uid)
                                }
                            }
                        }
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51052", "0005")
                    }
                }
            }
        }
        val arguments = arguments
        arguments?.getBoolean("showTitle", true)

        footerView = inflater.inflate(R.layout.layout_richtop_list_foot, null)
        footerView?.findViewById<View>(R.id.btn_reach_top)?.setOnClickListener(reachTopClickListener)
        // The footer is added unconditionally here; updateFooterVisibility below removes it again
        // unless both lists are empty and neither live nor backup template is active.
        listView?.refreshableView?.addFooterView(footerView)
        listView?.setAdapter(adapter)

        showProgressView()

        updateFooterVisibility()

        requestData()

        return view
    }

    override fun onDestroy() {
        MLog.info("myf", "RichTopComponent onDestroyView")
        super.onDestroy()
    }

    /**
     * When no honour entries were cached by the time the view is destroyed, shouldRefresh is set
     * back to true.
     */
    override fun onDestroyView() {
        MLog.info("myf", "RichTopFragment onDestroyView")
        if (dayRankCache.size <= 0) {
            shouldRefresh = true
        }
        super.onDestroyView()
    }

    /**
     * After a channel join, both adapter lists are dropped and the first page is requested for the
     * new channel. Before the view exists (adapter null), nothing happens.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        if (adapter != null) {
            adapter!!.giftList = null
            adapter!!.rankList = null
            requestData()
        }
    }

    override fun onPause() {
        super.onPause()
        MLog.info("myf", "RichTopFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        MLog.info("myf", "RichTopFragment onResume")
    }

    /**
     * Shows a card only while attached to an activity, and only for the profile whose uid equals
     * the pending selectedUid. Clearing selectedUid first stops later profile events for the same
     * uid from reopening it. userType 1 marks the user as anchor.
     */
    fun showPersonalInfoCard(info: EntUserInfo?) {
        if (activity == null) {
            return
        }
        if (info != null && selectedUid > 0 && selectedUid == info.uid) {
            val uid = info.uid
            selectedUid = 0L
            val builder = PersonalInfoCardBuilder(uid)
            builder.setIsAnchor(info.userType == 1).withFragmentManager(fragmentManager).showCard()
        }
    }

    /**
     * Results for any other channel are dropped. listView!! and adapter!! mean this must only be
     * reached after onCreateView.
     */
    fun onQueryDayRank(busEventArgs: IRichTopClient_onQueryDayRank_EventArgs) {
        val sid = busEventArgs.sid
        val subSid = busEventArgs.subSid
        val list = busEventArgs.dayRankInfoList
        if (isCurrentChannel(sid, subSid)) {
            listView!!.onRefreshComplete()
            adapter!!.rankList = list
            updateFooterVisibility()
        }
    }

    /**
     * On error the refresh indicator is stopped whenever a request is attached; the list contents
     * stay as they were.
     */
    fun onQueryRichTopError(busEventArgs: IRichTopClient_onQueryRichTopError_EventArgs) {
        val request = busEventArgs.request
        if (request != null) {
            listView?.onRefreshComplete()
        }
    }

    /**
     * The event's count field is read as the operation type. Only type 1, the one sent by
     * queryTreasureAndNobleInfo, appends the infos to the shared cache and redraws; each such
     * event appends again, without deduplication.
     */
    fun onQueryNobleInfoByUids(busEventArgs: IEntIdentityClient_onQueryNobleInfoByUids_EventArgs) {
        val uid = busEventArgs.uid
        val optType = busEventArgs.count
        val list = busEventArgs.infos

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "result = " + uid + "optType = " + optType + "list.size = " + list)
        }
        if (optType == 1) {
            dayRankCache.addAll(list)
            adapter!!.setHonourInfos(dayRankCache)
            adapter!!.notifyDataSetChanged()
        }
    }

    fun onRequestProfile(busEventArgs: IProfileClient_onRequestProfile_EventArgs) {
        showPersonalInfoCard(busEventArgs.userInfo)
    }

    /**
     * Both the top sid and the sub sid must equal the current channel's; a match on one alone is
     * rejected.
     */
    private fun isCurrentChannel(sid: Long, subSid: Long): Boolean {
        return sid == ChannelApi.Factory.get().currentChannelInfo.topSid && subSid == ChannelApi.Factory.get().currentChannelInfo.subSid
    }

    /**
     * One binder is created per component and reused across bind cycles; its own flag makes repeat
     * bindEvent calls no-ops.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = DayRankComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {

        const val TAG = "DayRecordComponent"

        const val GIFT_BROADCAST_KEY = "show_gift_broadcase"
        const val FIRST_PAGE_INDEX = 0
        const val PAGE_SIZE = 10
        const val MAX_RANK_COUNT = 50
        private var shouldRefresh = true

        /**
         * Lives in the companion, so all instances share it and it survives fragment recreation
         * until resetCache clears it.
         */
        private val dayRankCache = ArrayList<Map<String, String>>()

        fun resetCache() {
            shouldRefresh = true
            dayRankCache.clear()
        }

        /**
         * Stores showTitle in the arguments bundle under "showTitle", the key onCreateView reads
         * back.
         */
        fun newInstance(showTitle: Boolean): DayRankComponent {
            val component = DayRankComponent()
            val bundle = Bundle()
            bundle.putBoolean("showTitle", showTitle)
            component.arguments = bundle
            return component
        }

        fun createInstance(): DayRankComponent {
            return DayRankComponent()
        }
    }
}
