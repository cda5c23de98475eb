/*
 * Maps guard levels 1, 2 and 3 to their drawable resources for icon, cover and marquee background,
 * and derives such a level from a detail map. Every mapping returns 0, or null for a drawable, for
 * any other level. loadDrawable turns a resource id into a Drawable through the application
 * context. parseGuardLevel's fallback path yields 2, 1 or -1, which line up with these mappings.
 */
package com.yy.live.module.guard

import android.graphics.drawable.Drawable
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Function:
 * 守护的icon 资源收口类
 */
class GuardIconSet {

    companion object {

        /**
         * Returns null for res 0, so the 0 that other mappings give for unknown levels yields no
         * drawable; a failed lookup is logged and also gives null.
         */
        fun loadDrawable(res: Int): Drawable? {
            var d: Drawable? = null
            if (res != 0) {
                try {
                    d = BasicConfig.getInstance().appContext.resources.getDrawable(res)
                } catch (e: Exception) {
                    MLog.error("GuardIconSet", "get drawable res = $res, $e")
                }
            }
            return d
        }

        /**
         * Level 2 is the guard_zhizun icon; any level outside 1..3 gives null without a resource
         * lookup.
         */
        fun getIconDrawable(level: Int): Drawable? {
            return when (level) {
                1 -> {
                    loadDrawable(R.drawable.guard_normal)
                }
                2 -> {
                    loadDrawable(R.drawable.guard_zhizun)
                }
                3 -> {
                    loadDrawable(R.drawable.guard_pure_love)
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Same level order as getIconDrawable, but as an id, with 0 for unknown levels.
         */
        fun getIconRes(level: Int): Int {
            return when (level) {
                1 -> {
                    R.drawable.guard_normal
                }
                2 -> {
                    R.drawable.guard_zhizun
                }
                3 -> {
                    R.drawable.guard_pure_love
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Cover ids follow the same 1, 2, 3 order, with 0 for any other level.
         */
        fun getCoverRes(level: Int): Int {
            return when (level) {
                1 -> {
                    R.drawable.guard_rt_cover
                }
                2 -> {
                    R.drawable.guard_rt_cover_supreme
                }
                3 -> {
                    R.drawable.guard_pure_love_cover
                }
                else -> {
                    0
                }
            }
        }

        fun getMarqueeBackgroundRes(level: Int): Int {
            return when (level) {
                1 -> {
                    R.drawable.guard_normal_marquee_bg
                }
                2 -> {
                    R.drawable.guard_zhizun_marquee_bg
                }
                3 -> {
                    R.drawable.guard_chunai_marquee_bg
                }
                else -> {
                    0
                }
            }
        }

        /**
         * 解析守护等级
         */
        fun parseGuardLevel(detailInfo: Map<String, String>): Int {
            // A non-empty "6013" value wins outright; the older fields are read only when it is
            // absent or empty.
            var guardLevel = detailInfo["6013"]
            if (guardLevel.isNullOrEmpty()) {
                // 新守护等级id是空的话直接根据老守护的等级区分
                val level = detailInfo["6010"]?.toIntOrNull() ?: 0 // 守护等级 0 纯爱 1 至爱
                // An empty or non-numeric value under "6010" or "6011" is read as 0 here,
                // as a non-numeric value on the "6013" path also falls back to 0.
                val zhiZun = detailInfo["6011"]?.toIntOrNull() ?: 0 // 是否开通了至尊服务：0 没开通，1 开通
                // zhiZun is checked first, so "6011" = "1" gives 2 whatever "6010" holds. "6010" =
                // "1" alone gives 1, and anything else gives -1, which every mapping above treats
                // as unknown.
                guardLevel = when {
                    zhiZun == 1 -> "2"
                    level == 1 -> "1"
                    else -> "-1"
                }
            }
            // Example: {"6013": "3"} gives 3, while an empty map gives -1.
            return guardLevel.toIntOrNull() ?: 0
        }
    }
}
