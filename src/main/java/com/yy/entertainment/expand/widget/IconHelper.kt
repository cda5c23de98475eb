/*
 * Inflates the icon views of an expand widget, each with no parent, so the caller adds it to a
 * container. The private chat icon carries its own click handler. For a logged-in user the handler
 * opens the private chat component; otherwise it shows the login dialog. The other two icons come
 * back with no listener.
 */
package com.yy.entertainment.expand.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelOneChat0neMessage
import com.yy.union.builtin.R

object IconHelper {

    /**
     * The drawable id serves as tag, background and view id, so an icon can be found by the
     * drawable it shows, and two icons built from one drawable share an id.
     */
    fun createBusinessIcon(context: Context, drawableId: Int): CircleImageView {
        val circleImageView = LayoutInflater.from(context).inflate(R.layout.view_stub_expand_bussiness_icon, null) as CircleImageView
        circleImageView.tag = drawableId
        circleImageView.setBackgroundResource(drawableId)
        circleImageView.id = drawableId
        return circleImageView
    }

    fun createPrivateChatIcon(context: Context): View {
        val privateChatIcon = LayoutInflater.from(context).inflate(R.layout.view_stub_play_station_private_chat, null)
        privateChatIcon.setOnClickListener {
            // The click path needs the context to be a FragmentActivity, because its support
            // fragment manager hosts the chat component or the login dialog.
            var fragmentActivity = context as FragmentActivity
            var fragmentManage = fragmentActivity.supportFragmentManager
            if (fragmentActivity != null && fragmentManage != null) {
                if (LoginUtil.isLogined()) {
                    // Stays 0 when there is no last message or both ends equal the current uid.
                    // With current uid 100, a message from 100 to 200 gives 200, and one from 300
                    // to 100 gives 300.
                    var targetUid: Long = 0
                    val privateChatCore = CoreFactory.getCore(IPrivateChatCore::class.java) as IPrivateChatCore
                    val lastMessage: ChannelOneChat0neMessage? = privateChatCore.lastMessage
                    // Chat with whichever side of the last message is not the current user
                    if (lastMessage != null) {
                        if (lastMessage.formUid != LoginUtil.getCurrentUid()) {
                            targetUid = lastMessage.formUid
                        } else if (lastMessage.toUid != LoginUtil.getCurrentUid()) {
                            targetUid = lastMessage.toUid
                        }
                    }
                    LiveBizApiManager.INSTANCE.bizComponentApi.showPrivateChatComponent(fragmentManage, (CoreFactory.getCore(IPrivateChatCore::class.java) as IPrivateChatCore).lastMessage, targetUid)
                } else {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(fragmentActivity)
                }

            }
        }
        return privateChatIcon
    }

    fun createDanmuSwitch(context: Context): CircleImageView {
        return LayoutInflater.from(context).inflate(R.layout.view_stub_expand_danmu_switch, null) as CircleImageView
    }

}
