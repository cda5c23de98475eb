/*
 * Provides the shared base for chat medal proxies, letting a proxy strip a medal's note text from
 * a rendered chat line instead of decorating it.
 */
package com.yy.mobile.entlive.client.newuser.proxy

import android.text.Spannable
import android.text.SpannableStringBuilder

import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.MedalBaseEntry

abstract class BaseSpannableModel : BasePublicChatMedalModel() {

    /**
     * Finds the first occurrence of entity.note in the spannable's text. If found, it deletes that
     * range from the spannable and from message.medals, and removes the note from message.text.
     * Example: text "ab[N]c" with note "[N]" gives start 2 and end 5. An absent note makes indexOf
     * return -1, so nothing changes. The spannable must be a SpannableStringBuilder; it is edited
     * in place and returned.
     */
    fun removeNote(message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry): Spannable {
        MLog.info(TAG, "getEmptySpannable " + (entity.note))
        val spannableBuilder = spannable as SpannableStringBuilder
        val startIndex = spannableBuilder.toString().indexOf(entity.note)
        val endIndex = startIndex + entity.note.length
        if (startIndex > -1) {
            spannableBuilder.replace(startIndex, endIndex, "")
            message!!.medals.replace(startIndex, endIndex, "")
            message.text = message.text.replace(entity.note, "")
        }
        return spannableBuilder
    }
    companion object {
        const val TAG = "BaseSpannableModel"
    }

}
