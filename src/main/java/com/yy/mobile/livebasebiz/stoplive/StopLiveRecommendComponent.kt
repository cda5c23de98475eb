/*
 * Shows up to four recommended channels in a two-column grid, leaving out the channel currently
 * being watched. Tapping one joins that channel, sends a statistic event and posts a
 * PunishStopLiveShowEvent. onViewCreated hides the header, sets up the grid and the click
 * listener, and then registers a net-info callback. That callback filters the channel list into
 * the lazily created adapter and shows the header only while the adapter holds channels.
 */
package com.yy.mobile.livebasebiz.stoplive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipNetInfo
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.GridSpaceItemDecoration
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore
import com.yy.union.builtin.R

class StopLiveRecommendComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        const val TAG = "StopLiveRecommendComponent"

        @JvmStatic
        fun newInstance(): StopLiveRecommendComponent {
            return StopLiveRecommendComponent()
        }
    }

    /**
     * Built on first access, which is in initRecyclerView. The callback in initData then fills
     * this same instance, and it is read back to decide whether the header is shown.
     */
    private val mAdapter: StopLiveRecommendAdapter by lazy {
        StopLiveRecommendAdapter()
    }

    private fun initData() {
        // When the core is null, no callback is registered, so the header keeps the GONE state set
        // in onViewCreated.
        if (ICoreManagerBase.getCore(IUnionSlipChannelCore::class.java) != null) {
            ICoreManagerBase.getCore(IUnionSlipChannelCore::class.java)
                .addNetInfoCallback { info: SlipNetInfo? ->
                    if (info != null) {
                        val dataList: List<SlipChannelInfo>? = info.data
                        if (dataList != null) {
                            val filterList = mutableListOf<SlipChannelInfo>()
                            dataList.forEach {
                                // Any entry whose sid equals the current channel's topSid is
                                // skipped, so the channel being watched is never listed.
                                if (it.sid != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid) {
                                    filterList.add(it)
                                }
                            }
                            // Caps the list at four entries. For example, six remaining channels
                            // show the first four, and three show all three.
                            if (filterList.size > 4) {
                                mAdapter.setData(filterList.subList(0, 4))
                            } else {
                                mAdapter.setData(filterList)
                            }
                        }
                    }
                    // This also runs when info or its data is null. The adapter then keeps its
                    // earlier contents, and the header follows whatever the adapter still holds.
                    val ll_head = requireView().findViewById<LinearLayout>(R.id.ll_head)
                    ll_head?.run {
                        // When the adapter is non-empty, the block sets VISIBLE and yields
                        // ll_head. When blockIfTrue yields null, the elvis branch sets GONE.
                        blockIfTrue(mAdapter.getChannelInfos().isNotEmpty()) {
                            visibility = View.VISIBLE
                            ll_head
                        } ?: run {
                            visibility = View.GONE
                        }
                    }

                    MLog.info(TAG, "slipNetInfo:${info}")
                }
        }
    }

    private fun initListener() {
        // On a click, the code starts joining the chosen sid/ssid with the given enter source,
        // then reports the click, then posts the event.
        mAdapter.setOnItemClickListener { slipChannelInfo, _ ->
            JoinChannelIntent.newBuilder(
                slipChannelInfo.sid,
                slipChannelInfo.ssid
            ).setEnterChannelSource("--exit_retain_live_card").build2().join(context)

            val params = HashMap<String, String>()
            // The channel's uid is reported under the key "aid", next to its sid and ssid.
            params["aid"] = (slipChannelInfo.uid.toString())
            params["sid"] = (slipChannelInfo.sid.toString())
            params["ssid"] = (slipChannelInfo.ssid.toString())
            // 禁播-点击推荐
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51065", "0012", params)

            // Posted after the join has been started, with false as its argument.
            RxBus.getDefault().post(PunishStopLiveShowEvent(false))

        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ry_recommend)
            .layoutManager = GridLayoutManager(context, 2)
        // 8sp converted to pixels is used for the spacing arguments of the decoration, with zero
        // for the others.
        val spacingValue = ScreenUtil.getInstance().spToPx(8f)
        requireView().findViewById<RecyclerView>(R.id.ry_recommend)
            .addItemDecoration(
                GridSpaceItemDecoration(
                    spacingValue, 0, spacingValue,
                    0, spacingValue
                )
            )
        requireView().findViewById<RecyclerView>(R.id.ry_recommend).adapter =
            mAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_stoplive_recommend_component,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header starts hidden until the first callback result decides its visibility.
        requireView().findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.GONE
        // The grid and its listener are set up before initData registers the callback, so data
        // arriving later lands in an attached adapter that already handles clicks.
        initRecyclerView()
        initListener()
        initData()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
