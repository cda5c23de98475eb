/*
 * Shows a full-width dialog anchored to the bottom of the screen. The user picks a payment method
 * and confirms opening auto-renewal for an anchor's group, and the dialog then reacts to results
 * that arrive on the event bus. The companion show() stores the JSON params on a new instance.
 * onCreateView puts one default entry in renewalWays, binds the list and the button, and asks the
 * core for signed-anchor counts; recvTloveSignNumRspEvent rebuilds the list from that reply. List
 * clicks set selectedIndex, and onClick builds the request from params, the channel state and the
 * selected entry. The reply event opens the returned sign URL, and the notice event resets the
 * button and shows a result dialog or a toast.
 */
package com.yy.mobile.ui.trueloveauto

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.nobleseat.core.SpannableStringUtils
import com.yy.mobile.mock.UnionMockUtil
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.truelove.TreasureMedal
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.earningsatellite.EarningSatelliteUtils
import com.garvato.core.luckybag.event.ILuckyBag_RefreshTreasure_EventArgs
import com.garvato.core.paosao.WHWebPopupComponent
import com.garvato.core.pay.IPayCore
import com.garvato.core.trueloveauto.ITloveAutoRenewal
import com.garvato.core.trueloveauto.TloveAutoRenewalNoticeEvent
import com.garvato.core.trueloveauto.TloveAutoRenewalRspEvent
import com.garvato.core.trueloveauto.TloveSignNumRspEvent
import org.json.JSONObject

/**
 * 开通自动续费的支付方式选择弹窗
 */
class AutoRenewalPopComponent : PopupComponent(), View.OnClickListener {


    /**
     * Created in onEventBind only when it is still null, then reused on later binds; it delivers
     * the three bus events to the recv methods of this class.
     */
    private var eventBinder: EventBinder<AutoRenewalPopComponent>? = null

    /**
     * Handles the signed-anchor-count reply. On result 0 it rebuilds renewalWays from the map: key
     * "1" adds one payment entry carrying its count, key "2" adds nothing, and any other key is
     * ignored. If nothing was added, the single default entry is restored. For example, a map of
     * "1" to 3 yields one entry with count 3. Any other result only shows a toast and leaves the
     * list unchanged.
     */
    fun recvTloveSignNumRspEvent(event: TloveSignNumRspEvent) {
        when (event.result) {
            0 -> {
                // Cleared first so that repeated replies do not append duplicate entries.
                renewalWays.clear()
                val signedNumMap = event.signedAnchorNum
                // An empty map falls back to the default entry and returns early, skipping the
                // loop.
                if (signedNumMap.size == 0) {
                    initDefaultWays()
                    adapter?.notifyDataSetChanged()
                    return
                }
                val iterator = signedNumMap.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    when (key) {
                        "1" -> {
                            // The map value becomes the entry's count through toInt().
                            renewalWays.add(RenwwalWayItem(IPayCore.PayType.AliAppPay, R.drawable.icon_zhifubao_tlove, "支付宝", value.toInt()))
                        }
                        "2" -> {
                        }
                    }
                }
                // Covers maps whose keys were all "2" or unknown, so the list is never left empty.
                if (renewalWays.isEmpty()) {
                    initDefaultWays()
                }
                adapter?.notifyDataSetChanged()
            }
            else -> {
                Toast.makeText(BasicConfig.getInstance().appContext, "recvTloveSignNumRspEvent error", Toast.LENGTH_SHORT).show()
            }
        }
    }


    var rechargeWayView: RecyclerView? = null
    var confirmButton: Button? = null
    var adapter: AutoRenewalAdapter? = null
    /**
     * Nothing shown assigns this, so onCreateDialog always takes the dim branch.
     */
    private var dimBackground = true
    /**
     * Source of the adapter's rows and of the payment type read in onClick; initDefaultWays and
     * the count reply both replace its contents.
     */
    var renewalWays: MutableList<RenwwalWayItem> = mutableListOf()
    /**
     * Index into renewalWays, set only by item clicks; it starts at 0, the first entry.
     */
    var selectedIndex = 0
    /**
     * Set by the companion show(). onClick reads anchorid and level from it, and a missing object
     * or key counts as 0 for both.
     */
    var params: JSONObject? = null

    private fun showNotInstalledToast() {
        Toast.makeText(BasicConfig.getInstance().appContext, "未安装支付宝", Toast.LENGTH_SHORT).show()
    }

    /**
     * Looks up the list and the confirm button. It attaches an adapter over renewalWays whose item
     * clicks only record selectedIndex, and routes confirm clicks to onClick. onCreateView calls
     * it after initDefaultWays, so the adapter starts with one entry.
     */
    private fun bindViews(rootView: View) {
        rechargeWayView = rootView.findViewById(R.id.rv_recharge_way)
        confirmButton = rootView.findViewById(R.id.btn_comfirm)


        adapter = AutoRenewalAdapter(renewalWays)
        adapter?.onItemClickListener = (object : AutoRenewalAdapter.OnItemClickListener {
            override fun onItemClick(index: Int) {
                selectedIndex = index
            }
        })
        val layoutManager = LinearLayoutManager(this.activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rechargeWayView?.layoutManager = layoutManager
        rechargeWayView?.addItemDecoration(DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL))
        rechargeWayView?.adapter = adapter
        confirmButton?.setOnClickListener(this)
    }

    /**
     * Returns false when the activity or its resources are missing; otherwise it compares the
     * configuration orientation with landscape.
     */
    fun isLandscape(): Boolean {
        activity?.let {
            activity->
            activity.resources?.let {
                resources->
                return resources.configuration != null && resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
        return false
    }

    // 支付中
    fun setPayingState()
    {
       // Disabling the button blocks a second tap while a request is pending; setIdleState undoes
       // each of these four changes.
       confirmButton?.let {
           button->
           button.isEnabled = false
           button.text = "正在支付中，请稍等..."
           button.setTextColor(Color.parseColor("#c0c0c0"))
           button.setBackgroundColor(Color.parseColor("#e8e8e8"))
       }
    }

    // 空闲
    fun setIdleState()
    {
        // Called for every notice event, and when the sign step stops because the payment app is
        // missing; it makes the button tappable again.
        confirmButton?.let {
            button->
            button.isEnabled = true
            button.setTextColor(Color.parseColor("#000000"))
            button.setBackgroundColor(Color.parseColor("#ffdd00"))
            button.text = "确认开通"
        }
    }

    /**
     * Replaces the list with one payment entry whose count is 0. It runs before the first reply
     * and whenever a reply yields no entries.
     */
    fun initDefaultWays() {
        renewalWays.clear()
        renewalWays.add(RenwwalWayItem(IPayCore.PayType.AliAppPay, R.drawable.icon_zhifubao_tlove, "支付宝", 0))
    }

    /**
     * Scans every installed package for the hard-coded package name; a missing activity or package
     * manager gives false.
     */
    fun isAlipayInstalled() : Boolean {
        val infos = activity?.packageManager?.getInstalledPackages(0)
        infos?.let { infos ->
            for(info:PackageInfo in infos)
            {
                if (info.packageName == "com.eg.android.AlipayGphone") {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Confirm-button handler. It stops early when the payment app is not installed, or when the
     * user is in a channel with no one on the top mic. Otherwise it switches the button to the
     * paying state and sends one request built from params, the channel and the selected entry.
     * Other view ids do nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.btn_comfirm -> {
                if(isAlipayInstalled() == false) {
                    showNotInstalledToast()
                    return
                }
                // A missing params object or key both give 0, which means no anchor was specified.
                val itemSelectedWebUid = params?.optLong("anchorid", 0) ?: 0L
                val channelApi = ChannelApi.Factory.get()

                // This check runs even when params named an anchor. So in a channel whose
                // currentTopMicId is 0, no request is sent at all.
                if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                    if (channelApi.currentTopMicId == 0L) {
                        Toast.makeText(BasicConfig.getInstance().appContext, "当前主播不在麦序，无法进行支付", Toast.LENGTH_LONG).show()
                        return
                    }
                }
                // 未指定主播时，在频道内则取当前首麦主播
                val anchorId = if (itemSelectedWebUid == 0L) {
                    // Example: anchorid 0 in a channel whose top mic is 123 gives 123; anchorid 0
                    // outside a channel stays 0; any non-zero anchorid is used as it is.
                    if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) channelApi.currentTopMicId else itemSelectedWebUid
                } else {
                    itemSelectedWebUid
                }
                MLog.info(TAG, "webAuchorUid:$itemSelectedWebUid, anchorId:$anchorId")
                setPayingState()
                // selectedIndex is used here without a bounds check, so it must point inside
                // renewalWays.
                MLog.info(TAG, renewalWays[selectedIndex].name)
                // Read from the current channel info on every confirm, whether or not the user is
                // in a channel.
                val topSid: Long = channelApi.currentChannelInfo.topSid
                val subSid: Long = channelApi.currentChannelInfo.subSid
                val requestParams: HashMap<String, String> = HashMap()
                requestParams["anchorid"] = anchorId.toString() // 主播uid
                requestParams["accessInfo"] = "app"
                requestParams["topSid"] = topSid.toString() // topSid
                requestParams["subSid"] = subSid.toString() // subSid
                requestParams["kt_time"] = "1"
                // A level of 0, given or missing, is replaced by the group level from
                // TreasureMedal. For example, level 0 with group level 4 sends "4", while level 2
                // sends "2".
                val itemSelectedLevel = params?.optInt("level", 0) ?: 0

                if (itemSelectedLevel == 0) {
                    val groupLevel = TreasureMedal.getTreasureGroupData().groupLevel
                    requestParams["level"] = groupLevel.toString() //选择的开通等级
                }else {
                    requestParams["level"] = itemSelectedLevel.toString() //选择的开通等级
                }

                requestParams["payMethod"] = "WapApp"

                // The partner field carries the local app version string.
                val partnerName =
                        VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).getVersionString()
                requestParams["partner"] = partnerName
                requestParams["source"] = "2"

                // Only these two pay types set vendor; any other type leaves the key out of the
                // request.
                if (renewalWays[selectedIndex].payType == IPayCore.PayType.AliAppPay) {
                    requestParams["vendor"] = "1"
                } else if (renewalWays[selectedIndex].payType == IPayCore.PayType.WeiXin) {
                    requestParams["vendor"] = "2"
                }
                // An empty map is passed as the response-URL argument.
                val rspUrls = HashMap<String, String>()
                // Nothing here waits for a result; the button stays in the paying state until
                // setIdleState runs.
                CoreFactory.getCore(ITloveAutoRenewal::class.java).sendAutoRenewalRequest(1, requestParams, rspUrls)

            }
            else -> {

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fullscreen theme without a title bar; onCreateDialog then reshapes the window into a
        // bottom panel.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    /**
     * Tapping outside dismisses the dialog. The window slides in at the bottom, spans the full
     * width, wraps its height, and dims what lies behind it by 0.55.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(R.style.slide_dialog_animation)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window?.setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        if (dimBackground) {
            val params = dialog.window?.attributes
            params?.dimAmount = 0.55f
            dialog.window?.attributes = params
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    /**
     * If inflation throws, the error is logged and null is returned, so the default list, the
     * binding and the count query are all skipped. Otherwise the default entry exists before the
     * adapter is built, and the count query's reply later replaces it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View
        try {
            rootView = inflater.inflate(R.layout.layout_auto_renewalpopcomponent, container)
        } catch (t: Throwable) {
            MLog.error(TAG, t.message)
            return null
        }
        initDefaultWays()
        bindViews(rootView)

        CoreFactory.getCore(ITloveAutoRenewal::class.java).querySignedAnchorNum()

        return rootView
    }

    /**
     * Returns names of up to 8 characters unchanged. A name of 9 or more keeps its first 8
     * characters plus "...", so a 10-character name becomes 11 characters. Empty input gives an
     * empty string.
     */
    fun formatNickname(nickName: String) : String{
        if (StringUtils.isEmpty(nickName)) {
            return ""
        }
        val result = if (nickName.length >= 9) {
            // 九个字及以上截取前八个字 并且加省略号(...)
            nickName.substring(0, 8) + "..."
        } else {
            nickName
        }
        return result
    }

    /**
     * Opens a centred web popup 300 dp wide; in landscape it is as tall as the screen, otherwise
     * 445 dp. It returns without showing anything when there is no context, and the cast requires
     * the context to be a FragmentActivity.
     */
    fun showWebPopup(url: String) {
        val context = this.context ?: return
        val contractLandscape = this.isLandscape()
        val contractHeight = if (contractLandscape) ResolutionUtils.getScreenHeight(this.activity) else DensityUtils.dpToPx(445F)
        val component = WHWebPopupComponent()
            .setUrl(url)
            .setWidth(DensityUtils.dpToPx(300F))
            .setHeight(contractHeight)
            .setTransparentBackground(true)
            .setCanceledOnTouchOutside(false)
            .setGravity(Gravity.CENTER)
            .setWebViewListener(null)
        component.show((context as FragmentActivity).supportFragmentManager, "YearTaskDialogTag")
    }

    /**
     * Handles the request reply. On result 0 it shows a toast for the authorization state in
     * statecode; state "0" and unknown codes show nothing. Then, if the payment app is installed,
     * it opens a non-empty signUrl with an ACTION_VIEW intent; if the app is missing, it shows a
     * toast and restores the idle button. Any other result shows retmsg as a toast when retmsg is
     * present.
     */
    fun recvTloveAutoRenewalRspEvent(event: TloveAutoRenewalRspEvent) {
        when(event.result){
            0->{
                val stateCode = event.fileMap?.get("statecode")
                when (stateCode) {
                    stateNone -> {

                    }
                    stateAuthorizing -> {
                        Toast.makeText(BasicConfig.getInstance().appContext, "正在获取授权", Toast.LENGTH_SHORT).show()
                    }
                    stateAuthFailed -> {
                        Toast.makeText(BasicConfig.getInstance().appContext, "获取授权失败", Toast.LENGTH_SHORT).show()
                    }
                    stateAuthorized -> {
                        Toast.makeText(BasicConfig.getInstance().appContext, "已获取授权", Toast.LENGTH_SHORT).show()
                    }
                }

                val result = isAlipayInstalled()
                MLog.info(TAG, "alipay install " + result)
                if (result == true) {
                    val signUrl = event.fileMap?.get("signUrl")
                    if (StringUtils.isEmpty(signUrl) == false) {
                        MLog.info(TAG, signUrl)
                        val url = signUrl!!
                        val uri = Uri.parse(url)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                } else {
                    showNotInstalledToast()
                    setIdleState()
                }
            }
            else->{
                MLog.info(TAG,"event.retmsg: " + event.retmsg)
                if (event.retmsg != null) {

                    Toast.makeText(BasicConfig.getInstance().appContext, event.retmsg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Handles the final notice and resets the button first, whatever the result. Known error codes
     * map to specific tips, and any other non-zero code maps to a generic failure tip; each of
     * these ends in one toast. Result 0 instead shows a dialog and returns before reaching the
     * toast.
     */
    fun recvTloveAutoRenewalNoticeEvent(event: TloveAutoRenewalNoticeEvent) {
        var tip = ""
        setIdleState()

        when (event.result) {
            107001 -> {
                tip = "开通主播不是签约主播"
            }
            2 -> {
                tip = "余额不足"
            }
            107003 -> {
                tip = "不能开通低等级"
            }
            107006 -> {
                tip = "超出开通限制"
            }
            3 -> {
                tip = "服务错误"
            }
            107004 -> {
                tip = "当前正在支付中,请稍后再试。"
            }
            107002 -> {
                tip = "不能给自己开通"
            }
             0 -> {
                // The anchor id from the notice goes into the web popup URL, which is shown only
                // after the user confirms the open-branch dialog.
                val toUid = event.fileMap["anchorid"]
                var url = UnionMockUtil.resolveMockUrl("https://web.live-app.example") + "/cherish/dialog.html?piUid=" + toUid
                url = YYJumpWebUtils.buildFinalUrl(url)
                val title = SpannableStringUtils.of("珍爱自动续费").setBold().build()
                // nick arrives Base64-encoded; Kotlin's String(ByteArray) decodes the bytes as
                // UTF-8.
                val decodeMsg = Base64Utils.decode(event.fileMap["nick"], Base64Utils.DEFAULT)
                val nickname =  String(decodeMsg)
                // op "0" selects the joined-and-opened wording and adds the web popup on OK; any
                // other value uses the renewed-for-a-month wording.
                val isOpen = event.fileMap["op"] == "0"
                var sb =
                    if (isOpen) {
                        SpannableStringUtils.of("你成功加入")
                            .append(formatNickname(nickname))
                            .setForegroundColor(Color.parseColor("#FFDD00"))
                            .append("的珍爱团并\n开通自动续费，可随时取消\n")
                            .append("(取消前往个人中心--我的特权--珍爱团)")
                            .setForegroundColor(Color.parseColor("#ffa0a0a0"))
                            .build()
                    }else {
                        SpannableStringUtils.of("你成功为")
                            .append(formatNickname(nickname))
                            .setForegroundColor(Color.parseColor("#FFDD00"))
                            .append("的珍爱团续费一个月，并开通自动续费0.5元/月，可随时取消\n")
                            .append("(取消前往个人中心--我的特权--珍爱团)")
                            .setForegroundColor(Color.parseColor("#ffa0a0a0"))
                            .build()
                    }


                // Both branches post the treasure refresh event when OK is pressed; only the open
                // branch also shows the web popup and dismisses the dialog itself.
                var linkPop = DialogLinkManager(this.activity)
                val ok = SpannableStringUtils.of("知道了")
                    .setForegroundColor(Color.parseColor("#FFDD00"))
                    .build()

                if (isOpen) {
                    linkPop.showTitleAndMessageOkDialog(title, sb, ok, true, true, object : OkDialogListener {
                        override fun onOk() {
                            // show h5 popup
                            showWebPopup(url)
                            linkPop!!.dismissDialog()
                            RxBus.getDefault().post(ILuckyBag_RefreshTreasure_EventArgs())
                        }
                    })
                }else {
                    linkPop.showTitleAndMessageOkDialog(title, sb, ok, true, true, object : OkDialogListener {
                        override fun onOk() {
                            RxBus.getDefault().post(ILuckyBag_RefreshTreasure_EventArgs())
                        }
                    })

                }
                // Reports the opening event, then returns so that the error toast below is
                // skipped.
                EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_open_cherish", null)
                return

            }
            else -> {

                tip = "开通自动续费失败"
            }
        }
        Toast.makeText(BasicConfig.getInstance().appContext, tip, Toast.LENGTH_SHORT).show()
    }


    companion object {
        /**
         * String codes compared with the statecode field of the request reply.
         */
        var stateNone: String = "0"
        var stateAuthorizing: String = "1"
        var stateAuthFailed: String = "2"
        var stateAuthorized: String = "3"
        var TAG: String = "AutoRenewalPopComponent"

        // (JSONObject) params =>  anchorid  Long 主播uid
        // level  Int 等级

        @JvmStatic
        fun show(manager: FragmentManager?, params: JSONObject?) {
            // A null manager does nothing; otherwise a new instance receives params before it is
            // shown under TAG.
            if (manager != null) {

                val popup = AutoRenewalPopComponent()
                popup.params = params
                popup.show(manager, TAG)
            }
        }

        /**
         * Accepts only a FragmentActivity; any other activity, or null, is ignored.
         */
        @JvmStatic
        fun show(activity: Activity?, params: JSONObject?) {
            if (activity != null && activity is FragmentActivity) {
                show(activity.supportFragmentManager, params)
            }
        }

    }

    /**
     * Creates the binder once and reuses it afterwards, then binds this instance; the binder's own
     * flag stops a second bind from taking effect.
     */
    override fun onEventBind() {
        super.onEventBind()

        eventBinder = if (eventBinder == null) AutoRenewalPopComponentEventBinder() else eventBinder
        (eventBinder as AutoRenewalPopComponentEventBinder?)!!.bindEvent(this)
    }

    /**
     * Unbinding is skipped when no binder was ever created.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            (eventBinder as AutoRenewalPopComponentEventBinder).unBindEvent()
        }
    }
}
