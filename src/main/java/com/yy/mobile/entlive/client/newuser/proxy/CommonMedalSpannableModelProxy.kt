/*
 * Decides for each medal entry whether a guard or noble medal's note is stripped or the entry is
 * drawn by the common medal renderer. The choice follows MedalShieldManager's show flags, which
 * are read on every call.
 */
package com.yy.mobile.entlive.client.newuser.proxy

import android.content.Context
import android.text.Spannable

import com.yy.mobile.entlive.client.newuser.MedalShieldManager
import com.yy.mobile.ui.publicchat.model.medal.CommonMedalSpannableModel
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.MedalBaseEntry
import com.garvato.core.medal.MedalType

class CommonMedalSpannableModelProxy : BaseSpannableModel() {

    /**
     * One wrapped renderer per proxy instance, reused for every decorate call.
     */
    private val commonMedalModel = CommonMedalSpannableModel()
    override fun decorate(context: Context?, forceRefresh: Boolean, message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry?): Spannable {
        // A null entity or missing medal config gives an empty id instead of null, so the
        // comparisons below never see null.
        val medal = entity?.medalConfig?.id ?: ""
        MLog.debug(TAG, "getSpannable " + entity + " " + medal)
        // Only guard and noble medals can be hidden here. When their show flag is off, the note is
        // stripped through removeNote. Every other case passes the original arguments unchanged to
        // commonMedalModel.decorate.
        return when {
            medal == MedalType.GUARD.value && !MedalShieldManager.isShowGuard() -> removeNote(message, spannable, entity!!)
            medal == MedalType.NOBLE.value && !MedalShieldManager.isShowNoble() -> removeNote(message, spannable, entity!!)
            else -> commonMedalModel.decorate(context, forceRefresh, message, spannable, entity)
        }
    }

    companion object {
        const val TAG = "CommonMedalSpannableModelProxy"
    }
}
