/*
 * A RelativeLayout that shows the invite-friend tip bubble from an inflated layout. bindConfig
 * fills in the texts and reports an exposure. A tap on the item reports a click and posts
 * ShowShareDialogEvent on RxBus. A tap on the share button opens the config's tipH5 page. The
 * arrow's left margin can be set from outside.
 */
package com.yy.mobile.livebizwrapper.guideview.invitefriend

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareDialogEvent
import com.yy.mobile.livebizwrapper.guideview.invitefriend.entity.InviteRoomTipConfigVo
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R

class InviteFriendGuideView : RelativeLayout {

    private var tipConfig: InviteRoomTipConfigVo? = null
    private val tag = "InviteFriend"

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.layout_share_invite_friend_guide, this)
        // Works even before bindConfig, since it does not use tipConfig.
        findViewById<RelativeLayout>(R.id.rl_invite_friend_item)?.setOnClickListener {
            reportClickEvent()
            RxBus.getDefault().post(ShowShareDialogEvent())
        }
        findViewById<TextView>(R.id.tv_share)?.setOnClickListener {
            // Before bindConfig, tipConfig is null, so the tap does nothing.
            val h5 = tipConfig?.tipH5 ?: ""
            MLog.info(tag, "气泡H5地址:$h5")
            // Navigation and the click report happen only with a non-empty URL inside an Activity;
            // any other context is ignored.
            if (!TextUtils.isEmpty(h5) && context != null && context is Activity) {
                val navigationApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                navigationApi.toJSSupportedWebView(context as Activity, h5)
                reportClickEvent()
            }
        }
    }

    /**
     * 设置小箭头位置
     * @param leftMargin 箭头距离左侧边的像素
     * 如果传0则使用默认位置(154dp)
     */
    fun setArrowDownLeftMargin(leftMargin: Int) {
        var margin = leftMargin
        // 0 means the default of 154dp, which is 308 px at density 2.
        if (margin == 0) {
            margin = DensityUtil.dip2px(context, 154f)
        }
        (findViewById<ImageView>(R.id.iv_arrow_down)?.layoutParams as? LayoutParams)?.let {
            it.leftMargin = margin
        }
    }

    fun bindConfig(config: InviteRoomTipConfigVo) {
        // Stored so that the share button can use its tipH5.
        tipConfig = config
        findViewById<TextView>(R.id.tv_title)?.text = config.tipDesc
        findViewById<TextView>(R.id.tv_share)?.text = config.tipBtn
        // An exposure is reported on every bindConfig call, not once per view.
        reportExposure()
    }

    //上报
    private fun reportExposure() {
        MLog.info(tag, "上报曝光 56003 --0022")
        val property = Property()
        val uid = LoginUtil.getCurrentUid()
        // Exposure and click share the first event code and differ in the second; both send an
        // empty property.
        HiidoSDK.instance().reportTimesEvent(uid, "56003", "0022", property)
    }
    //上报
    private fun reportClickEvent() {
        MLog.info(tag, "点击上报 5603 0023")
        val property = Property()
        val uid = LoginUtil.getCurrentUid()
        HiidoSDK.instance().reportTimesEvent(uid, "56003", "0023", property)
    }
}
