/*
 * Wraps the role medal renderer so that a role medal is either drawn normally or has its note
 * stripped, depending on MedalShieldManager.isShowRole().
 */
package com.yy.mobile.entlive.client.newuser.proxy

import android.content.Context
import android.text.Spannable

import com.yy.mobile.entlive.client.newuser.MedalShieldManager
import com.yy.mobile.ui.publicchat.model.medal.RoleSpannableModel
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.MedalBaseEntry

class RoleSpannableModelProxy : BaseSpannableModel() {
    private val roleModel = RoleSpannableModel()

    override fun decorate(context: Context?, forceRefresh: Boolean, message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry?): Spannable {
        // The flag is read on each call, so toggling it affects the next decorated message. The
        // hiding branch requires a non-null entity.
        return if (MedalShieldManager.isShowRole()) {
            roleModel.decorate(context, forceRefresh, message, spannable, entity)
        } else {
            removeNote(message, spannable, entity!!)
        }
    }

}
