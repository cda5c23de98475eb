/*
 * Declares what the decoration presenter needs from its view: rendering seat decorations and the
 * user's own decoration, with the newest decoration optional, plus a host activity for web
 * dialogs, which may be null.
 */
package com.yy.mobile.ui.newgeneral.decoration

import androidx.fragment.app.FragmentActivity

import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration
import com.yy.mobile.mvp.MvpView

interface NewMicFreedomSpeakerView : MvpView {
    fun showSeatDecorations(userDecorations: Map<Long, BaseChannelDecoration.UserDecoration>)
    fun showMyDecoration(
        userDecoration: BaseChannelDecoration.UserDecoration,
        newestDecoration: BaseChannelDecoration.NewestDecoration?
    )
    fun getHostActivity(): FragmentActivity?
}
