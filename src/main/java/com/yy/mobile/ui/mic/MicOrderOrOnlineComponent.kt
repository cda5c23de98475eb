/*
 * Shows a horizontal strip of mic-queue or online users for the current channel, fed by the
 * presenter. The list, its adapter and the click handlers are built in onViewCreated before the
 * presenter's request loop starts, so presenter callbacks always find an adapter. The presenter
 * then pushes audience lists, admin lists, tip text and countdown ticks through the public
 * setters, and several of these post to the handler so the adapter update and the
 * notifyDataSetChanged call run together. Tapping a user opens a personal info card, and tapping
 * the count area opens the online popup and sends a mode statistic.
 */
package com.yy.mobile.ui.mic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.AdminInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.statistic.IHiidoStatisticCore

@DelegateBind(presenter = MicOrderOrOnlinePresenter::class)
class MicOrderOrOnlineComponent : Component<MicOrderOrOnlinePresenter, MicOrderOrOnlineComponent>() {
    private var adapter: MicOrderOrOnlineAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because startRequestLoop can deliver data that the setters hand
        // straight to the adapter.
        initView()
        presenter.startRequestLoop()
    }

    private fun initView() {
        // The callback gets either an audience entry or an admin entry; the audience entry wins
        // when both are set, and nothing opens when both are null.
        adapter = MicOrderOrOnlineAdapter(requireContext()) { audienceInfo, adminInfo, show ->
            if (audienceInfo != null) {
                PersonalInfoCardBuilder(audienceInfo.uid)
                    .setFlags(audienceInfo.isOwner(), false)
                    .addVisibilityRule(OrignBtn.Report, true)
                    .withFragmentManager(fragmentManager)
                    .showCard()
            } else if (adminInfo != null) {
                PersonalInfoCardBuilder(adminInfo.uid)
                    .setFlags(adminInfo.role == 255, false)
                    .addVisibilityRule(OrignBtn.Report, true)
                    .withFragmentManager(fragmentManager)
                    .showCard()
            }
        }
        // The view is non-null here because initView is only called from onViewCreated.
        val rvUsers = view!!.findViewById<RecyclerView>(R.id.rv_users)
        rvUsers?.let {
            it.layoutManager = MicOrderSafeLinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            it.adapter = adapter
        }
        view!!.findViewById<LinearLayout>(R.id.ll_num_tips)?.setOnClickListener {
            openOnlinePopup()
            reportModeStatistic()
        }
    }

    private fun reportModeStatistic() {
        val channelMode = ChannelApi.Factory.get()
            .currentChannelInfo?.channelMode
        // Only these two channel modes map to a code; any other mode, or no current channel info,
        // gives "" and no event is sent.
        val mode = when (channelMode) {
            ChannelInfo.ChannelMode.ADMIN_Mode -> "0003" //房管模式
            ChannelInfo.ChannelMode.MicQueue_Mode -> "0004" //麦序模式
            else -> ""
        }
        if (mode != "") {
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51070", mode)
        }
    }

    private fun openOnlinePopup() {
        if (fragmentManager != null) {
            val micAudienceCore = CoreFactory.getCore(IMicAudienceCore::class.java)
            // The opened flag on the core is checked here and set just before show, so a second
            // tap while it is set only logs and returns.
            if (null != micAudienceCore && micAudienceCore.isMicOpened()) {
                MLog.warn(TAG, "component is showing return")
                return
            }
            val popupComponent: PopupComponent =
                MicOnlineViewPagerComponent.newInstance(if (!presenter.isOnlineMode()) 1 else 0)
            CoreFactory.getCore(IMicAudienceCore::class.java).setMicOpened(true)
            popupComponent.show(requireFragmentManager(), popupComponent.javaClass.simpleName)
        }
    }

    fun setFirstItemHidden(hidden: Boolean) {
        // The adapter keeps the hidden state so holders bound later stay hidden; the holder that
        // is already bound is hidden directly because no notify follows.
        adapter?.countdownHidden = hidden
        if (hidden) {
            val rvUsers = view!!.findViewById<RecyclerView>(R.id.rv_users)
            val viewHolder = rvUsers?.findViewHolderForAdapterPosition(0)
            (viewHolder as? MicOrderOrOnlineAdapter.ViewHolder)?.secondsView?.apply {
                visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mic_order_or_online, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setAdapterFlag(isOnline: Boolean) {
        adapter?.topHighlightEnabled = isOnline
    }

    fun setAudienceList(it: Collection<AudienceInfo>?) {
        // Posting keeps the list swap and the full refresh in one main-thread step.
        handler?.post {
            adapter?.setAudienceList(it)
            adapter?.notifyDataSetChanged()
        }
    }

    fun refreshAdapter() {
        handler.post {
            // Scrolling is stopped before the full refresh so the list does not rebind while it is
            // still moving.
            view!!.findViewById<RecyclerView>(R.id.rv_users)?.stopScroll()
            adapter?.notifyDataSetChanged()
        }
    }

    fun updateNumTips(isMic: Boolean, numNotes: String) {
        handler.post {
            view!!.findViewById<ImageView>(R.id.iv_icon_tips)
                ?.setImageResource(if (isMic) R.drawable.ic_mic_phone else R.drawable.ic_online_header)
            view!!.findViewById<TextView>(R.id.tv_num_tips)
                ?.text = numNotes
        }
    }

    /**
     * Not posted, so it must be called on the main thread because it changes a bound view
     * directly.
     */
    fun updateCountdown(seconds: Long) {
        val rvUsers = view!!.findViewById<RecyclerView>(R.id.rv_users)
        val viewHolder = rvUsers?.findViewHolderForAdapterPosition(0)
        (viewHolder as? MicOrderOrOnlineAdapter.ViewHolder)?.secondsView?.apply {
            visibility = View.VISIBLE
            // For example, 15 seconds is shown as "15s".
            text = "${seconds}s"
        }
        // Storing the value lets a first-item holder that is bound later show the current
        // countdown.
        adapter?.countdownSeconds = seconds
    }

    fun setAdminList(adminList: MutableList<AdminInfo>) {
        handler.post {
            adapter?.setAdminList(adminList)
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val TAG = "MicOrderOrOnlineComponent"
    }
}
