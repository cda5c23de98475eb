/*
 * Holds every setting of one web view popup as a Serializable object: URL, full-screen flag,
 * background, dim and cancel behaviour, back-key and exit-collapse flags, plus optional nested
 * parts for portrait and landscape position, close button and title bar. Gravities and animation
 * types are kept as the Int values of their enums, and animationResId turns the stored animation
 * value back into a style resource.
 */
package com.garvato.core.webview.popup

import com.yy.union.builtin.R

import java.io.Serializable

class WebViewPopupParam : Serializable {
    /**
     * Stay null until set; the builder creates them on first use.
     */
    var portrait: WebViewPopupPosParam? = null
    var landscape: WebViewPopupPosParam? = null

    var url: String? = null

    /**
     * 是否全屏
     */
    var isFullScreen: Boolean = false//default is false

    /**
     * 默认backGroundColor是白底色，backGroundAlpha是1.0，使用默认值即可，除非一些特殊场景需要修改
     */
    var backGroundColor: String? = "#ffffff"

    var backGroundAlpha: Float? = 1.0f

    var titleBarParam: WebViewPopupTitleBarParam? = null
    var closeBtnParam: WebViewPopupCloseParam? = null
    var cancelable: Boolean? = true
    var dimAlpha: Float? = 0.3f
    var from: String? = "" // 标识H5弹窗

    var exitCollapseX: Int = 0
    var exitCollapseY: Int = 0

    /**
     * 是否拦截返回键，默认不拦截
     */
    var isInterceptBackKey = false

    /**
     * 是否使用了新的退出动画
     */
    var needExitCollapse: Boolean = false


    class WebViewPopupPosParam : Serializable {
        /**
         * Defaults to CENTER (1) in both directions; any Int can be assigned, not only the enum
         * values.
         */
        var horizontalGravity: Int = HorizontalGravity.CENTER.value
        var verticalGravity: Int = VerticalGravity.CENTER.value

        var width: Int = 0
        var height: Int = 0
        var sizeType: SizeType = SizeType.DesignedPX

        enum class SizeType : Serializable {
            DesignedPX,
            DP,
            PX
        }

        var animationType: Int = AnimationType.NONE.value
        val animationResId: Int?
            get() {
                // Only SLIDE_FROMBOTTOM (1) maps to R.style.DialogAnimation; NONE (-1) and every
                // other type, including values outside AnimationType, give null.
                return when (animationType) {
                    AnimationType.SLIDE_FROMBOTTOM.value -> R.style.DialogAnimation
                    else -> null
                }
            }


        enum class HorizontalGravity(var value: Int) : Serializable {
            LEFT(0),
            CENTER(1),
            RIGHT(2)
        }

        enum class VerticalGravity(var value: Int) : Serializable {
            TOP(0),
            CENTER(1),
            BOTTOM(2)
        }
    }

    class WebViewPopupCloseParam : Serializable {
        var isShow = false
        var closeIconResId: Int? = -1
        var leftMargin = 0.0
        var topMargin = 0.0
    }

    class WebViewPopupTitleBarParam : Serializable {
        var withTitleBar = false
        var backIconResId: Int? = -1
        var closeIconResId: Int? = -1
        var titleText: String? = ""
        var titleTextColor: String? = "#FFFFFF"
        var titleTextSize: Float? = 14f
        var titleBarType: TitleBarType = TitleBarType.LINEAR_CONTENT

        enum class TitleBarType : Serializable {
            FLOAT_CONTENT,
            LINEAR_CONTENT

        }
    }

    enum class AnimationType(var value: Int) : Serializable {
        NONE(-1),
        SLIDE_FROMTOP(0),
        SLIDE_FROMBOTTOM(1),
        SLIDE_FROMLEFT(2),
        SLIDE_FROMRINGTH(3),
        ACTIVITY_ENTRANCE(10001)
    }

    /**
     * Read-only alias of needExitCollapse, which WebViewPopupBuilder.setUrl sets from the URL
     * query.
     */
    val isSpecialExitAnim: Boolean
        get() = needExitCollapse


}
