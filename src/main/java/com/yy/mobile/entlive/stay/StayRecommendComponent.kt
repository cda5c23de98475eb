/*
 * Shows a dimmed dialog pinned to the bottom of the screen, with up to four recommended live
 * channels in a two-column grid and either an exit button or a download button, chosen by the type
 * argument. onViewCreated sets up the grid, button visibility and listeners before it requests
 * data. The net-info callback then fills the shared adapter and reports the shown list. Tapping a
 * card reports the click, joins that channel and closes the dialog; exit closes the dialog,
 * finishes the activity and leaves the channel, and download opens a web page.
 */
package com.yy.mobile.entlive.stay

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.GridSpaceItemDecoration
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.live.livecore.JoinChannelIntent

class StayRecommendComponent : BasePopupComponent() {

    companion object {

        const val TAG: String = "StayRecommendComponent"

        const val TYPE_EXIT = 0
        const val TYPE_DOWNLOAD = 1

        /**
         * Type is stored in arguments so it survives fragment re-creation; updateButtonVisibility
         * reads it back and uses TYPE_EXIT when it is absent.
         */
        @JvmStatic
        fun newInstance(type: Int): StayRecommendComponent {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = StayRecommendComponent()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so one adapter serves the grid, the click handler, the data callback and the exposure
     * string.
     */
    private val mAdapter by lazy { StayRecommendAdapter() }

    /**
     * Joins each shown entry as sid_uid_position, with 1-based positions and # between entries;
     * for (sid 10, uid 20) and (sid 30, uid 40) the result is 10_20_1#30_40_2. takeIf gives null
     * for an empty list, which skips reduce (it throws on empty input) and returns an empty
     * string.
     */
    private fun buildRcmdSidExpList(): String {
        return mAdapter.items.takeIf { it.isNotEmpty() }
            ?.mapIndexed { index, channelInfo ->
                "${channelInfo.sid}_${channelInfo.uid}_${index + 1}"
            }?.reduce { acc, s -> acc + "#" + s } ?: ""
    }

    private fun loadRecommendData() {
        val unionSlipChannelCore = ICoreManagerBase.getCore(IUnionSlipChannelCore::class.java)
        // If the core is unavailable, nothing is registered and the grid stays empty; a null
        // response or null data is only logged.
        unionSlipChannelCore?.addNetInfoCallback { slipNetInfo ->
            slipNetInfo?.data?.let {
                // skip the channel currently being watched and show at most 4
                val filterList = mutableListOf<SlipChannelInfo>()
                // Entries whose sid equals the current channel's top sid are dropped; for example,
                // six entries with one match leave five, and only the first four are shown.
                it.forEach { item ->
                    if (item.sid != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid) {
                        filterList.add(item)
                    }
                }
                if (filterList.size > 4) {
                    mAdapter.setItems(filterList.subList(0, 4))
                } else {
                    mAdapter.setItems(filterList)
                }
                // Runs after setItems, so the reported string matches exactly the entries now in
                // the adapter.
                StayRecommendStatistic.reportExpList(buildRcmdSidExpList())
            }
            MLog.info(TAG, "slipNetInfo:$slipNetInfo")
        }
    }

    private fun initListeners() {
        // The adapter's position is 0-based, so one is added to match the 1-based positions in the
        // exposure list.
        mAdapter.setOnClickListener { item, position ->
            StayRecommendStatistic.reportChannelClick(item.uid.toString(), item.sid.toString(), (position + 1).toString())
            // The enter source marks this join as coming from a card in this dialog.
            val intent = JoinChannelIntent.newBuilder(item.sid, item.ssid)
                .setEnterChannelSource("--exit_retain_live_card")
                .build2()
            intent.join(context)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_op_exit).setOnClickListener {
            // The dialog is dismissed first; the activity is finished and the channel left only if
            // checkActivityValid passes.
            dismissAllowingStateLoss()
            if (checkActivityValid()) {
                activity?.finish()
                ChannelApi.Factory.get().leaveChannel()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_op_download).setOnClickListener {
            StayRecommendStatistic.reportDownloadClick()
            val uri = Uri.parse("https://link.app.example/web")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            dismissAllowingStateLoss()
        }
    }

    private fun initRecyclerView() {
        // Two columns, with 8sp converted to pixels used as the spacing in the item decoration
        // below.
        requireView().findViewById<RecyclerView>(R.id.ry_recommend).layoutManager =
            GridLayoutManager(context, 2)
        val itemOffset = ScreenUtil.getInstance().spToPx(8f)
        requireView().findViewById<RecyclerView>(R.id.ry_recommend)
            .addItemDecoration(GridSpaceItemDecoration(itemOffset, 0, itemOffset, 0, itemOffset))
        requireView().findViewById<RecyclerView>(R.id.ry_recommend).adapter = mAdapter
    }

    private fun updateButtonVisibility(){
        // A type other than the two constants matches no branch and leaves both buttons as the
        // layout defines them; INVISIBLE keeps the space of the hidden button.
        when (arguments?.getInt("type", TYPE_EXIT) ?: TYPE_EXIT) {
            TYPE_EXIT -> {
                requireView().findViewById<TextView>(R.id.tv_op_exit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_op_download).visibility =
                    View.INVISIBLE
            }

            TYPE_DOWNLOAD -> {
                requireView().findViewById<TextView>(R.id.tv_op_exit).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_op_download).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar)
    }

    /**
     * The window is full width, 510dp tall and pinned to the bottom, with a transparent background
     * so the layout draws its own shape; content behind it is dimmed to 0.4, and a touch outside
     * cancels the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.getInstance().dpToPx(510f)
        )
        dialog.window?.apply {
            val windowParam: WindowManager.LayoutParams = attributes
            setGravity(Gravity.BOTTOM)
            windowParam.dimAmount = 0.4f
            // The attributes are written back so the changed dimAmount takes effect.
            attributes = windowParam
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stay_recommend_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        updateButtonVisibility()
        initListeners()
        // Loading comes last so the adapter is already attached and the listeners are set when
        // results arrive.
        loadRecommendData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
