/*
 * Implements IPublicEnterMessageCore through DartsTransfer. Most methods are empty, or return
 * false or an empty string. The real work is a host-id check and two image loads through Glide,
 * each of which blocks the caller until its drawable is ready.
 */
package com.yy.mobile.livebizwrapper.chatscreen

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore
import com.yy.mobile.livebizwrapper.config.HostImageUrlData

class PublicEnterMessageCoreImpl : DartsTransfer(), IPublicEnterMessageCore {

    override fun refresh() {
    }

    override fun addCustomChannelListener(listener: IPublicEnterMessageCore.CustomChannelMsgListener) {
    }

    override fun handleMsgOrigin(msg: IPublicEnterMessageCore.MsgOrigin) {
    }

    override fun handleCustomMsg(channelMsg: Any, extension: Map<String, Any>): Boolean {
        return false
    }

    override fun isEntryVisible(entry: String): Boolean {
        return false
    }

    override fun removeCustomChannelListener(listener: IPublicEnterMessageCore.CustomChannelMsgListener) {
    }

    override fun sendMsg(parseManager: Any) {
    }

    override fun getEntryName(): String {
        return ""
    }

    override fun isChannelEnabled(hostId: String): Boolean {
        // Accepts any id except an empty one, "0" or "1". For example, "12345" gives true and "0"
        // gives false.
        return hostId.isNotEmpty() && hostId != "0" && hostId != "1"
    }

    override fun getEntryDrawable(url: String): Drawable {
        // Loads the url at its original size and waits on get(). Glide rejects this blocking get
        // on the main thread, so callers must run it on a background thread.
        return Glide
            .with(BasicConfig.getInstance().appContext)
            .load(url)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
    }

    override fun getGoodsDrawable(hostId: String): Drawable {
        // The image url comes from the HostImageUrlData config looked up by getImageUrl(1,
        // hostId). The method then blocks on get() just as getEntryDrawable does.
        val config = Publess.of(HostImageUrlData::class.java).data
        val cfg = config.getImageUrl(1, hostId)
        return Glide
            .with(BasicConfig.getInstance().appContext)
            .load(cfg)
            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
    }
}
