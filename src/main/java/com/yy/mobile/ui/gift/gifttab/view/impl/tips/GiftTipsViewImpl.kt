/*
 * Shows a tips bubble for a gift above the view that was pressed and removes it on request.
 * showTips takes the target's window location, resolves the gift to show (for a colour gift, its
 * selected colour variant), then fetches label config asynchronously. When the request succeeds or
 * fails, a GiftSendPopupTipsView is rendered on the main thread, measured, offset by padding and
 * added to parentView. popupView and disposable are shared by these steps and by hide, which
 * cancels any pending request and removes the bubble.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tips

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.ui.gift.gifttab.view.IGiftTipsView
import com.yy.mobile.ui.gift.widget.GiftSendPopupTipsView
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftProtocol
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Arrays

/**
 * 功能描述：礼物标签提示气泡实现
 */
class GiftTipsViewImpl(val context: Context, val parentView: ViewGroup) : IGiftTipsView {

    private val tag = "GiftTipsViewImpl"
    /**
     * Stays null until a response arrives, so a second showTips call during a pending request
     * starts a new request instead of being skipped.
     */
    private var popupView: View? = null
    /**
     * The pending label request; it is disposed before a new request starts and when the bubble is
     * hidden.
     */
    private var disposable: Disposable? = null

    override fun hide() {
        // Disposing first stops a pending response from adding a popup after hide. The view is
        // removed from the parent whether or not it is attached.
        disposable?.dispose()
        popupView?.let { parentView.removeView(it) }
        popupView = null
    }

    override fun showTips(targetView: View, giftItem: GiftConfigItemBase) {
        //判断是否创建过popup
        if (popupView == null) {
            // Holds the target's x and y in window coordinates; layoutPopup turns them into
            // padding.
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            createPopupForGift(location, giftItem)
        }
        // The statistic event is sent on every call, even when a bubble is already showing.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51068", "0006")
    }

    private fun createPopupForGift(location: IntArray, base: GiftConfigItemBase) {
        // For a colour gift the tips describe the selected colour variant, looked up in the config
        // by its id; if there is no selection or the lookup returns null, no bubble is created.
        if(base is GiftConfigParser.PaidGiftConfigItem){
            if (base.isColorGift) {
                var realBase = base.getSelectColorItem()
                if (null != realBase) {
                    var item = GiftConfigParser.getConfigApi().getGiftItem(base.getSelectColorItem().giftId.toInt())
                    if (null != item) {
                        createPopupTips(location, item)
                    }
                }
            }else{
                createPopupTips(location, base)
            }
        }else{
            createPopupTips(location, base)
        }
    }


    /**
     * 创建popup
     */
    private fun createPopupTips(location: IntArray, giftItem: GiftConfigItemBase) {

        MLog.info(tag, "[zhk][createPackagePopupTips][]")
        // Cancelling the previous request means only the latest response creates a bubble.
        disposable?.dispose()
        disposable = GiftConfigParser.getConfigApi()
                .getGiftCategoryFlow(giftItem.type.toInt(),0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response) {
                        is GiftProtocol.PGetGiftLabelConfigRspMob -> {//返回正常
                            MLog.info(tag, "[zhk][getGiftLabelConfigReq][${response}]")
                            // A common label in extendInfo is added to the response's own label
                            // list as an extra map, marked by a flag and carrying its picture URL.
                            if (response.extendInfo["commonLabel"] != null) {
                                val map = HashMap<String, String> ()
                                map["is_common_label"] = "true"
                                map["PIC_URL"] = response.extendInfo["commonLabel"]!!
                                response.labelList.add(map)
                            }
                            // Responses of any other type are ignored, and no bubble appears.
                            popupView = GiftSendPopupTipsView(context)
                            (popupView as GiftSendPopupTipsView).render(giftItem,response.labelList,response.urlIdToUrl)
                            layoutPopup(location)
                        }
                        else -> {
                        }
                    }
                }, { throwable ->//请求失败
                    MLog.error(tag, "[zhk][getGiftLabelConfigReq][请求超时]$throwable")
                    // On error the bubble is still shown, rendered without labels or URLs.
                    popupView = GiftSendPopupTipsView(context)
                    (popupView as GiftSendPopupTipsView).render(giftItem,null,null)
                    layoutPopup(location)
                })
    }

    private fun layoutPopup(location: IntArray) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            popupView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        MLog.info(tag, "mOnGiftLongClickListener: clicker location = ${Arrays.toString(location)}")
        // Measuring with UNSPECIFIED lets the bubble report its natural size, which sets where it
        // is placed.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED)

        popupView!!.measure(measureSpec, measureSpec)

        MLog.info(tag, "mOnGiftLongClickListener: clicker popup size = ${popupView!!.measuredWidth}, " +
                "${popupView!!.measuredHeight} parentWidth:${parentView.width}," +
                " parentHeight:${parentView.height}")

        with(popupView!!) {
            // 超出父容器右边界时靠右对齐
            val paddingLeft = location[0].takeIf { it + measuredWidth <= parentView.width }
                    ?: (parentView.width - measuredWidth)
            // The bubble's bottom edge is placed at the target's top; in portrait the status bar
            // height is also subtracted. Example: y 900, height 200, status bar 60 gives 640. For
            // x, 1000 + width 300 > parent width 1080, so left becomes 780.
            var paddingTop = location[1] - measuredHeight
            if (!ScreenUtil.isLandscape()) {
                paddingTop -= ScreenUtil.getStatusBarHeight()
            }

            MLog.info(tag, "mOnGiftLongClickListener: clicker paddingLeft = $paddingLeft")
            MLog.info(tag, "mOnGiftLongClickListener: clicker paddingTop = $paddingTop")

            // The offsets are applied as padding from parentView's top-left corner, not as
            // margins, so the bubble is positioned within parentView's own bounds.
            setPadding(paddingLeft, paddingTop, 0, 0)
            parentView.addView(popupView)
        }
    }

}
