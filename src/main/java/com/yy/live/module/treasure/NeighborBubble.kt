/*
 * Shows a one-line clickable bubble pinned to the bottom-left of a RelativeLayout, with HTML text
 * and an action chosen by type. show sets the text, type and extendInfo, makes the view visible
 * and reports an analytics event. A click reports another event, then either posts a NeighborEvent
 * with a URL or, if jump diversity is enabled, asks for confirmation and joins another channel.
 * The showing flag is set by show, hide and setShow, and setShow changes it without touching
 * visibility. show must run before any click, because the click handler reads extendInfo with
 * non-null assertions.
 */
package com.yy.live.module.treasure

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.ChannelSwitchDialogUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.neighbor.NeighborEvent

class NeighborBubble : TextView {

    private var bottomMarginPx: Float = 0f
    private var leftMarginPx: Float = 0f
    private var paddingPx: Float = 0f
    private var layoutParams: RelativeLayout.LayoutParams? = null
    private var showing: Boolean = false

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Converts the dp sizes to pixels with the app context before initView uses the padding.
     */
    private fun init() {
        paddingPx = ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().getAppContext())
        leftMarginPx = ResolutionUtils.convertDpToPixel(15f, BasicConfig.getInstance().getAppContext())
        bottomMarginPx = ResolutionUtils.convertDpToPixel(61f, BasicConfig.getInstance().getAppContext())
        initView()
    }

    private fun initView() {
        setBackgroundResource(R.drawable.neighbor_bubble_bg)
        // -1 is the ARGB int for opaque white.
        setTextColor(-1)
        setSingleLine(true)
        val pad = paddingPx.toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener(View.OnClickListener { v ->
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51730", "0006")
            when (type) {
                TYPE_URL -> {
                    // Throws if extendInfo is null or has no url key, because getValue fails on a
                    // missing key.
                    val url: String = extendInfo!!.getValue("url")
                    val event = NeighborEvent(true, url)
                    RxBus.getDefault().post(event)
                }
                TYPE_JUMP -> {
                    val jumpProxy: IChannelJumpDiversity = ICoreManagerBase.getCore(IChannelJumpDiversity::class.java)
                    if (jumpProxy.isJumpDiversityEnabled()) {
                        val tip: String = "\u786e\u5b9a"
                        val cancelButtonTxt: String = "\u53d6\u6d88"
                        // The channel join runs only from onOk of the confirmation dialog.
                        ChannelSwitchDialogUtil.showDialog(DialogLinkManager(getContext()), tip, cancelButtonTxt, true, true, object : OkCancelDialogListener {
                            override fun onOk() {
                                // Both ids must be present and numeric. A missing key fails the
                                // non-null assertion, and non-numeric text makes toLong throw.
                                val topCid: Long = extendInfo!!["topCid"]?.toLong()!!
                                val subCid: Long = extendInfo!!["subCid"]?.toLong()!!
                                joinChannel(topCid, subCid)
                            }

                            override fun onCancel() {}
                        })
                    } else {
                        // With jump diversity disabled, the click only reports the analytics event
                        // and logs.
                        MLog.info(TAG, "jumpChannel enable = false")
                    }
                }
            }
        })
    }

    fun hide() {
        showing = false
        setVisibility(View.GONE)
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun setShow(b: Boolean) {
        showing = b
    }

    /**
     * Built on first access and then cached, so every caller gets the same params object. The
     * margins come from the pixel values set in init; for example, a 15dp left margin at density 2
     * gives 30px.
     */
    val bubbleLayoutParams: RelativeLayout.LayoutParams
        get() {
            if (layoutParams == null) {
                layoutParams = RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams?.leftMargin = leftMarginPx.toInt()
                layoutParams?.bottomMargin = bottomMarginPx.toInt()
            }
            return layoutParams!!
        }

    fun show(info: String, type: Int, extendInfo: Map<String, String>) {
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51730", "0005")
        this.type = type
        this.extendInfo = extendInfo
        // info is parsed as HTML, so markup such as <b> renders as styling.
        setText(Html.fromHtml(info))
        setVisibility(View.VISIBLE)
        setShow(true)
    }

    private fun joinChannel(topCid: Long, subId: Long) {
        // Reads the plugin switch, with false as the default value.
        val isNotifyToSub: Boolean = CoreFactory.getCore(IPluginPropertyCore::class.java).getProperty(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false) as Boolean
        // without the plugin switch only the top channel is joined
        var sid: Long = subId
        if (!isNotifyToSub) {
            sid = 0
        }
        // Example: topCid 100 and subCid 200 with the switch off joins channel 100 with sid 0.
        JoinChannelIntent.newBuilder(topCid, sid).setForceJoin(true).build2().join(getContext())
    }

    /**
     * Set by show and read by the click listener; it stays null until show runs.
     */
    private var extendInfo: Map<String, String>? = null

    /**
     * Holds TYPE_URL or TYPE_JUMP. Any other value, including the initial 0, makes a click only
     * report the event.
     */
    private var type: Int = 0

    companion object {
        private const val TAG: String = "NeighborBubble"
        // bubble types: open a url or jump to another channel
        const val TYPE_URL: Int = 1
        const val TYPE_JUMP: Int = 2
    }
}
