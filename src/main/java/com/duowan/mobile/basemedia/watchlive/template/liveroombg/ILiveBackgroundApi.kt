/*
 * Declares the live-room background service. Callers push a drawable or view, switch the active
 * Type, or register a ConfigInfo for a Type, and presenters are attached and detached. Each Type's
 * priority is what the presenter cache helpers compare, so types of equal priority compete for one
 * cache entry.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.garvato.core.IBaseCore

interface ILiveBackgroundApi : IBaseCore {


    fun setBackgroundDrawable(drawable: Drawable, url: String?)

    fun setBackgroundView(view: View?, url: String?)

    fun switchBackgroundType(type: Type)

    /**
     * A null info is allowed here, but a presenter Cache entry needs a non-null ConfigInfo.
     */
    fun setBackgroundConfig(type: Type, info: ConfigInfo?)

    fun attachPresenter(presenter: ILiveBackgroundPresenter)
    fun detachPresenter(presenter: ILiveBackgroundPresenter)

    class ConfigInfo {
        var backgroundUrl: String = ""
        var backgroundDrawable: Drawable? = null
        var topAreaUrl: String = ""
        var bottomAreaUrl: String = ""

        // True only when all four fields are unset; a non-null drawable alone makes the config
        // non-empty.
        fun isEmpty(): Boolean = TextUtils.isEmpty(backgroundUrl) && backgroundDrawable == null && TextUtils.isEmpty(topAreaUrl) && TextUtils.isEmpty(bottomAreaUrl)

        override fun toString(): String {
            return "ConfigInfo{" +
                    "backgroundUrl='" + backgroundUrl + '\'' +
                    ", backgroundDrawable='" + backgroundDrawable?.hashCode() + '\'' +
                    ", topAreaUrl='" + topAreaUrl + '\'' +
                    ", bottomAreaUrl='" + bottomAreaUrl + '\'' +
                    '}';
        }
    }

    /**
     * 传type的原则是:想添加一个type的时候找优先级跟它相同的type来定，当TYPE_PICK一样显示时就会被覆盖 ^-^
     */
    enum class Type(var desc: String, var priority: Int) {
        TYPE_DEFAULT("DEFAULT", 1),//默认首页 priority=1
        TYPE_ACT_BG("ACT_BG", 2),//运营活动背景
        /**
         * Shares priority 2 with TYPE_ACT_BG, so replaceConfigForPriority swaps one entry for the
         * other instead of keeping both.
         */
        TYPE_PICK("PICK", 2),//选秀
        /**
         * Every type from here to the end has priority 3, so they all compete for one cache entry.
         */
        TYPE_TEAM_PK("TEAM_PK", 3),//团战PK
        TYPE_UNDERCOVER("UNDERCOVER", 3),
        TYPE_CHANNEL_PK("CHANNEL_PK", 3),
        TYPE_MASKED_PK("MASKED_PK", 3),
        TYPE_PARKOUR("PARKOUR", 3),
        TYPE_PK_ACTIVE("PK_ACTIVE", 3),
        TYPE_HOT_CHAT("HOT_CHAT", 3),
        TYPE_PULSE_PK("PULSE_PK", 3),
        TYPE_OLD_PK("OLD_PK",3);

        override fun toString(): String {
            return "name=$desc priority=$priority"
        }
    }

}
