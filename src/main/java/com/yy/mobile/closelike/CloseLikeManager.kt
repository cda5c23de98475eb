/*
 * Stores whether recommended content is shown as a boolean preference, and turns that setting into
 * a guessClose query flag on outgoing URLs. changeRecommendSetting writes the setting.
 * isRecommendSettingOpen reads it, first consulting and removing the legacy key.
 * appendGuessCloseParam reads it, after possibly forcing it open on a cover install. Both
 * preference methods synchronize on the object, while touch-driven changes are shared through an
 * atomic flag.
 */
package com.yy.mobile.closelike

import android.net.Uri
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.concurrent.atomic.AtomicBoolean

/**
 * <p> 猜你喜欢关闭功能
 * SP变更：<br/>
 * 将“关闭猜你喜欢”改名为“推荐内容显示类型开关”，接口数据不变，默认为是<br/>
 */
object CloseLikeManager {

    @Deprecated("请使用下面的新key SP_KEY_RECCOMMEND_SWITCH")
    const val guessLikeCloseKey = "hp_subscribetab_close_guesslike"
    const val recommendSwitchKey = "hp_setting_recommend_switch"

    /**
     * Becomes true on the first touch-driven change and is never cleared here; once it is set,
     * appendGuessCloseParam stops forcing the setting open on a cover install.
     */
    val changedByTouch = AtomicBoolean(false)

    @Synchronized
    fun changeRecommendSetting(isOpen: Boolean, isChangeByTouch: Boolean) {
        MLog.info(LOG_TAG, "changeRecommendSetting: $isOpen, isChangeByTouch: $isChangeByTouch")
        if (isChangeByTouch) {
            changedByTouch.set(true)
        }
        CommonPref.getInstance().putBoolean(recommendSwitchKey, isOpen)
    }

    @Synchronized
    fun isRecommendSettingOpen(): Boolean {
        val hasSp = CommonPref.getInstance().getBoolean(guessLikeCloseKey)
        val open: Boolean
        // Entered only when the one-argument read of the legacy key yields true; that value is
        // then inverted, because the old key meant closed rather than open.
        if (hasSp) {
            // Migrate the old key: read it once, then drop it
            MLog.info(LOG_TAG, "Has Sp: $guessLikeCloseKey")
            val guessLikeClosed = CommonPref.getInstance().getBoolean(guessLikeCloseKey, false)
            CommonPref.getInstance().remove(guessLikeCloseKey)

            open = guessLikeClosed.not()
        } else {
            open = CommonPref.getInstance().getBoolean(recommendSwitchKey, true)
        }
        MLog.info(LOG_TAG, "isRecommendSettingOpen: $open")
        return open
    }

    fun appendGuessCloseParam(url: String): String {
        // Example: on a cover install where the user never toggled by touch, true is written, so
        // the URL gets guessClose=0 even if the stored switch was false.
        if (YYStore.INSTANCE.state.isCoverInstall && changedByTouch.get().not()) {
            MLog.info(LOG_TAG, "set sp $guessLikeCloseKey to false")
            CommonPref.getInstance().putBoolean(recommendSwitchKey, true)
        }
        val closeGuessLike = isRecommendSettingOpen().not()
        MLog.info(LOG_TAG, "sp $guessLikeCloseKey value: $closeGuessLike")
        val closeFlag = if (closeGuessLike) "1" else "0"
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("guessClose", closeFlag)
            .build()
            .toString()
    }

}
