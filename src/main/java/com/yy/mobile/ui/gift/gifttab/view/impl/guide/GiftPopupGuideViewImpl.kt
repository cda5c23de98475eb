/*
 * Shows a guide overlay over a gift panel: a mask view highlights one rectangle and a content
 * layout is positioned relative to it. The rectangle covers one gift cell, or two when the
 * treasure-box config has isShow == 1 and the mobile live core reports it is not connected.
 * isNamingGuideShown makes the view visible, inflates the layout once, works out the rectangle and
 * margins from the orientation, applies them through updateLayout, and writes a flag to shared
 * preferences. markGuideShown only sets the view to GONE; it runs at construction and from the OK
 * button, so the overlay starts hidden.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.guide

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.example.configcenter.Publess
import com.yy.config.TreasureBoxConfigData
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.gift.gifttab.view.IGiftPopupGuideView
import com.yy.mobile.ui.widget.RectMaskView
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore

class GiftPopupGuideViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IGiftPopupGuideView {

    /**
     * These stay null until initView inflates the layout, so the ?. calls in updateLayout change
     * nothing before that.
     */
    private var maskView: RectMaskView? = null
    private var contentLayout: View? = null
    private var okButton: View? = null

    /**
     * Guards initView so the layout is inflated into this view only once, however often the guide
     * is shown.
     */
    private var isViewInitialized = false

    // 屏幕密度，取应用 Context 的资源，取不到时用系统资源
    private val appDensity: Float
        get() = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics.density

    init {
        // 默认不显示引导
        markGuideShown()
    }

    private fun initView() {
        if (isViewInitialized) {
            return
        }
        isViewInitialized = true
        MLog.info(TAG, "init")

        View.inflate(context, R.layout.view_gift_popup_guide, this).apply {
            maskView = findViewById(R.id.view_mask)
            contentLayout = findViewById(R.id.view_content_layout)
            okButton = findViewById(R.id.btn_ok)

            // An empty listener still makes the mask clickable, so it consumes taps instead of
            // letting them reach the views underneath.
            maskView?.setOnClickListener {
                // do nothing
            }

            // 点确认按钮，关闭引导
            okButton?.setOnClickListener {
                markGuideShown()
            }
        }
    }

    /**
     * 显示引导
     */
    override fun isNamingGuideShown(): Boolean {
        // Visibility is set before initView; inflation happens on the first call only.
        visibility = VISIBLE
        initView()

        // 宝箱配置开启，并且当前不在游戏直播中
        val conigData = Publess.of(TreasureBoxConfigData::class.java).data
        // Only isShow == 1 counts as enabled, and the live core is queried only in that case, so
        // newUser is false whenever the config is off.
        val useTreasureBox = conigData.isShow == 1
        val newUser = if (useTreasureBox) {
            val gameCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            !gameCore.isConnected()
        } else {
            false
        }

        val maskLeft: Int
        val maskTop: Int
        val maskWidth: Int
        val maskHeight: Int
        val horizontalMargin: Int
        val bottomMargin: Int

        // In landscape the cell width comes from the parent's width, so the parent must be a
        // ViewGroup that has already been measured; any other parent makes the cast throw.
        // Example: parent 2000 px and giftSpace 561 px give giftWidth (2000 - 561) / 7 = 205 px.
        // The mask then starts 205 px in and is 205 or 410 px wide, and the content is placed 410
        // px from the left.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val giftSpace = DensityUtils.dip2px(7f + 20f + 160f)
            val giftWidth = ((parent as ViewGroup).width - giftSpace) / 7
            maskTop = DensityUtils.dip2px(100f)

            horizontalMargin = giftWidth * 2

            // 满足宝箱条件时高亮两个礼物位置，否则一个
            maskLeft = giftWidth
            maskWidth = if (newUser) giftWidth * 2 else giftWidth
            // With zero height, bottomMargin below equals maskTop.
            maskHeight = DensityUtils.dip2px(0f)
            bottomMargin = maskTop + maskHeight
        } else {
            // Example in portrait: at density 3 on a 1080 px screen, the cell is 270 px and the
            // offset is 15. That gives maskLeft 270 - 30 = 240 and maskTop (346.5 - 18) → 328,
            // plus 15 = 343. maskWidth is 285, or 555 for two cells.
            val giftCellWidth = (ResolutionUtils.getScreenWidth(context) / 4.0f).toInt()

            val offset = (5 * appDensity).toInt()
            maskLeft = (giftCellWidth - 10 * appDensity).toInt()
            maskTop = (231 * appDensity / 2 - 6 * appDensity).toInt() + offset
            maskWidth = (if (newUser) giftCellWidth * 2 else giftCellWidth) + offset
            maskHeight = DensityUtils.dip2px(78.0f) + DensityUtils.dip2px(106.0f)

            horizontalMargin = giftCellWidth * 2
            bottomMargin = maskTop + maskHeight
        }
        updateLayout(
                maskLeft,
                maskTop,
                maskWidth,
                maskHeight,
                horizontalMargin,
                bottomMargin
        )

        // apply() writes the flag asynchronously, and the method always returns true.
        val context = BasicConfig.getInstance().appContext
        SharedPreferencesUtils.getSharedPreferences(context, PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_GUIDE_SHOWN, true)
                .apply()
        return true
    }

    override fun markGuideShown() {
        visibility = GONE
    }

    override fun isGuideShown(): Boolean {
        return isShown
    }

    /**
     * The mask gets the rectangle plus a fifth argument of 12 dp converted to pixels. The
     * content's left and bottom margins change only when its params are RelativeLayout params, and
     * reassigning layoutParams requests a new layout.
     */
    private fun updateLayout(maskLeft: Int, maskTop: Int, maskWidth: Int, maskHeight: Int, horizontalMargin: Int, bottomMargin: Int) {
        maskView?.run {
            setRect(
                    maskLeft,
                    maskTop,
                    maskWidth,
                    maskHeight,
                    (12.0f * appDensity).toInt()
            )
        }

        val lp = contentLayout?.layoutParams
        if (lp is LayoutParams) {
            lp.leftMargin = horizontalMargin

            lp.bottomMargin = bottomMargin
            contentLayout?.layoutParams = lp
        }
    }

    companion object {
        const val TAG = "GiftPopupGuideView"

        private const val PREFS_NAME = "GiftPopupGuideViewPreferences"
        private const val KEY_GUIDE_SHOWN = "is_guide_shown"
    }
}
