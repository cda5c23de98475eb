/*
 * Declares the share operations the game side calls and the types they exchange. A ShareType wraps
 * an integer code and resolves it once to an H5ShareType. Unknown codes fall back to
 * OTHER_SHARE_TYPE, and value still returns the original number, so those codes are not lost.
 * Callers that need the outcome use shareWithResultListener and get onSuccess or onFailure through
 * a ShareResultListener.
 */
package com.garvato.core.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.share.SharePlatform
import java.io.Serializable

interface IGameSystemShareCore {

    fun showShareDialog(activity: FragmentActivity, shareType: ShareType)

    /**
     * 只是直接分享
     * @param context
     * @param isShowTipsView 是否展示提示
     * @param sharePlatform
     * @param type
     */
    fun shareToPlatform(context: Context?, isShowTipsView: Boolean, sharePlatform: SharePlatform, type: ShareType?)

    /**
     * 发起分享，这个方法是返回分享结果的方法
     */
    fun shareWithResultListener(activity: FragmentActivity, type: ShareType, sid: Int, ssid: Int, tpl: String?, listener: ShareResultListener?)

    interface ShareResultListener {
        fun onSuccess()
        fun onFailure()
    }

    class ShareType(var canPassType: Int) : Serializable {
        /**
         * Resolved once at construction, so assigning canPassType afterwards leaves this
         * unchanged.
         */
        var enumType: H5ShareType = H5ShareType.fromValue(canPassType)

        /**
         * For example, code 42 maps to OTHER_SHARE_TYPE, so value gives back 42, while code 2 maps
         * to GAME_WIN_SHARE and value gives 2.
         */
        val value: Int
            get() = if (enumType == H5ShareType.OTHER_SHARE_TYPE) canPassType else enumType.value

        enum class H5ShareType(var value: Int) : Serializable {
            // 每日分享
            EVERY_DAY_SHARE(0),
            // 师徒分享
            APPRENTICE_SHARE(1),
            // 布斗胜利
            GAME_WIN_SHARE(2),
            // 布斗战败
            GAME_LOSE_SHARE(3),
            // 布斗进行中
            GAMEING_SHARE(4),
            // 惊喜收入
            INCOME_RANK_SHARE(5),
            // 测验类
            QUIZ_RANK_SHARE(6),
            // 任务测试
            MISSION_QUIZ_LIST(7),
            // 猜拳每日分享
            ROSHAMBO_EVERY_DAY_SHARE(301),
            // 其他
            OTHER_SHARE_TYPE(-1000);

            companion object {
                /**
                 * Scans the constants in order; any code that matches none of them falls back to
                 * OTHER_SHARE_TYPE instead of throwing.
                 */
                fun fromValue(value: Int): H5ShareType {
                    for (type in values()) {
                        if (type.value == value)
                            return type
                    }
                    //其他
                    return OTHER_SHARE_TYPE
                }
            }
        }
    }
}
