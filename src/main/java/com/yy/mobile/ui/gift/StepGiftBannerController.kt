/*
 * Shows a banner for step gifts in the gift panel. bindGiftConfig decides from a gift's config
 * whether the banner applies. requestStepGiftInfo then fetches that gift's progress and fills the
 * views on the main thread, and onOrientationChanged picks the portrait or landscape background
 * from the stored reply. stepGiftId and goodsType are set when a gift is bound and checked again
 * when a reply arrives, so only the reply for the latest selection is shown. destroy must be the
 * last call, because it unbinds events and clears the view and context references.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.ui.turntable.v3.widget.MarqueeTextView
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftProtocol
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * @Description 阶梯礼物提示条控制器
 */
class StepGiftBannerController(context: Context, parent: ViewGroup) : BaseBannerController() {
    companion object{
        const val TAG = "StepGiftBannerController"
    }

    var context: Context? = null
    var parentView: ViewGroup? = null

    /**
     * Holds the last accepted reply; onOrientationChanged does nothing until this is set.
     */
    private var giftInfoRsp: GiftProtocol.StepGiftInfoRsp? = null//礼物信息

    private var rootView: View? = null
    private var levelText: TextView? = null //lv
    private var bgImage: ImageView? = null //背景
    private var contentText: MarqueeTextView? = null //文本
    private var progressText: TextView? = null // 进度文本
    private var actionButton: Button? = null // 操作按钮
    private var progressBar: ProgressBar? = null // 进度条

    /**
     * Taken from the last accepted reply; the button click does nothing while this is null or
     * empty.
     */
    private var jumpUrl: String? = null // 跳转url
    /**
     * Type from the bound gift config, or 0 when there is none; it is sent with the click
     * statistic and matched against the reply's giftType.
     */
    private var goodsType: Int = 0// 礼物类型
    /**
     * Id of the request in flight; bindGiftConfig resets it to 0 so that a reply for an earlier
     * gift no longer matches.
     */
    private var stepGiftId: Int = 0// 当前请求的阶梯礼物id


    init {
        this.context = context
        this.parentView = parent
        // 注册事件
        onEventBind()
        //inflate view
        if (null != rootView) {
            parentView?.removeView(rootView)
        }
        // With a non-null root, inflate attaches the layout to parentView and returns parentView,
        // so rootView, makeVisible and makeGone act on that parent; the lookups below still find
        // the banner's children through it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_setp_gift_banner, parentView)
        levelText = rootView?.findViewById(R.id.tv_step_gift_level)
        bgImage = rootView?.findViewById(R.id.bg_step_gift_banner)
        contentText = rootView?.findViewById(R.id.tv_step_gift_content)
        progressText = rootView?.findViewById(R.id.tv_step_gift_progress)
        progressBar = rootView?.findViewById(R.id.pb_step_gift_num)

        actionButton = rootView?.findViewById(R.id.btn_step_gift)
        actionButton?.let {
            // Clicks go through ViewUtils.throttledClicks with 500 and are handled on the main
            // thread.
            ViewUtils.throttledClicks(it, 500).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                if (jumpUrl.isNullOrEmpty()) {
                    return@subscribe
                }
                //关掉面板
                RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
                //跳转
                ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation()
                //数据上报
                val statMap: MutableMap<String, String> = HashMap()
                statMap.put("goods_type", goodsType.toString())
                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                    .sendEventStatistic("51068", "0013", statMap)
            }
        }
    }

    override fun registerController() {
        BannerShowManager.register(BannerShowManager.BannerType.STEP_GIFT, this)
    }

    override fun makeVisible() {
        rootView?.visibility = View.VISIBLE
    }

    override fun makeGone() {
        rootView?.visibility = View.GONE
    }

    /**
     *  请求阶梯礼物信息
     */
    private fun requestStepGiftInfo(giftId: Int) {
        val req = GiftProtocol.StepGiftInfoReq()
        req.giftId = Uint32(giftId)
        // Stored before sending so the reply handler can compare it with the giftId it captured.
        stepGiftId = giftId
        MLog.info(TAG, "requestStepGiftInfo req:$req")
        CoreFactory.getEntCore()
            .sendRequest(GiftProtocol.StepGiftInfoRsp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { rsp ->
                MLog.info(TAG, "requestStepGiftInfo rsp:$rsp")
                // This drops a reply that arrives after another gift was selected. The check
                // compares the requested gift id and the goods type.
                if (giftId != stepGiftId || goodsType != rsp.extendInfo["giftType"]?.toIntOrNull()) {
                    // A reply whose extendInfo lacks giftType, or holds a non-numeric value,
                    // parses to null, never equals goodsType and is dropped here too.
                    MLog.info(TAG, "select other gift")
                    return@Consumer
                }
                if (rsp.result == 1) {
                    MLog.info(TAG, "error result==0")
                    return@Consumer
                }
                // Nothing is bound or shown once ActUtils reports the context as invalid.
                if (!ActUtils.isContextValid(context)) {
                    return@Consumer
                }
                // 绑定
                giftInfoRsp = rsp
                // 显示
                makeVisible()
                // 等级
                val lv = rsp.hadUnlockGiftLevel
                // A null or empty level keeps whatever level text was shown before.
                if (!lv.isNullOrEmpty()) {
                    levelText?.text = "LV.$lv"
                }
                //文本内容
                contentText?.text = rsp.noticeMessage ?: ""
                //操作按钮
                actionButton?.text = rsp.buttonDesc ?: "查看收藏柜"
                //进度文本
                progressText?.text = "${rsp.currentScore ?: 0L}/${rsp.maxScore ?: 0L}"
                //进度条
                val max = rsp.maxScore ?: 0L
                // Example: currentScore 30 and maxScore 100 give the text "30/100" and a bar at 30
                // of 100; a maxScore of 0 or null leaves the bar unchanged while the text reads
                // "x/0".
                if (max != 0L) {
                    progressBar?.max = max.toInt()
                    progressBar?.progress = (rsp.currentScore ?: 0L).toInt()
                }
                //跳转url
                jumpUrl = rsp.buttonUrl
                // 根据当前屏幕方向刷新背景
                val isLandscape = context!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                // Must run after giftInfoRsp is assigned, otherwise onOrientationChanged returns
                // early without setting a background.
                onOrientationChanged(isLandscape)
            }, Consumer { e ->
                hide()
                // A failed request hides the banner and logs the error.
                MLog.error(TAG, "requestStepGiftInfo error:$e")
            })
    }

    /*****************************************************************************************************
     * 旋转屏幕的时候，需要变更背景图
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        MLog.info(TAG, "onOrientationChanged:$isLandscape")
        // Called from the reply handler and from outside on rotation; before any reply is accepted
        // there is no picture to choose, so it returns.
        if(null == giftInfoRsp || ! ActUtils.isContextValid(context)){
            MLog.info(TAG, "giftInfoRsp null")
            return
        }
        // Portrait uses bannerPicUrl and landscape uses the horizontalPic entry of extendInfo;
        // when the chosen URL is null or empty, the background becomes a solid colour instead of a
        // loaded image.
        if (!isLandscape) {
            val pic = giftInfoRsp?.bannerPicUrl
            if (!pic.isNullOrEmpty()) {
                bgImage?.let {
                    Glide.with(context!!).load(pic).into(it)
                }
            } else {
                bgImage?.setImageDrawable(ColorDrawable(Color.parseColor("#15141d")))
            }
        } else {
            //横屏 horizontalPic
            val horizontalPic = giftInfoRsp!!.extendInfo["horizontalPic"]
            if (!horizontalPic.isNullOrEmpty()) {
                bgImage?.let {
                    Glide.with(context!!).load(horizontalPic).into(it)
                }
            } else {
                bgImage?.setImageDrawable(ColorDrawable(Color.parseColor("#15141d")))
            }
        }
    }

    /**
     * 设置礼物配置
     */
    fun bindGiftConfig(giftId: Long, basic: GiftConfigItemBase?) {
        // Cleared first so that a reply still pending for the previously bound gift fails the id
        // check in requestStepGiftInfo.
        stepGiftId = 0
        if (basic == null) {
            //未获取到礼物详情
            goodsType = 0
            hide()
            MLog.info(TAG, "stepGiftInfoRsp == null")
            return
        }
        goodsType = basic.type
        // Only a paid gift config with a positive stepGiftLv0Id gets the banner; every other
        // config, including a paid one with an id of 0 or below, falls through to hide().
        when (basic) {
            is GiftConfigParser.PaidGiftConfigItem -> {
                if (basic.stepGiftLv0Id > 0) {
                    //先隐藏，请求到数据后显示
                    makeGone()
                    show()
                    requestStepGiftInfo(basic.stepGiftLv0Id)
                    return@bindGiftConfig
                }
            }
            else -> {}
        }

        hide()
    }


    /**
     * 销毁
     */
    fun destroy() {
        // Pairs with onEventBind in init; afterwards rootView, context and parentView are null, so
        // the controller must not be reused.
        onEventUnBind()
        BannerShowManager.unregister(BannerShowManager.BannerType.STEP_GIFT);
        rootView = null
        context = null
        parentView = null

    }
}
