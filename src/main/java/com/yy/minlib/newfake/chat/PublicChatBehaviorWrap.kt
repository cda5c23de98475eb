/*
 * Adapts the public-chat host interface to this app by forwarding anchor, channel, statistics and
 * image requests to the app's own helpers, while several members return fixed values. The class
 * keeps no state, so each call reads the current channel or stream directly.
 */
package com.yy.minlib.newfake.chat

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bd.middleware.publicchat.api.host.IBehavior
import com.bd.middleware.publicchat.api.host.IHostFontScale
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.hiddo.HiddoStat
import com.yy.minlib.newfake.personal.newtpl.NewTPFakePersonalCard
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ImageLoadUtils

import kotlinx.coroutines.coroutineScope

class PublicChatBehaviorWrap : IBehavior {
    override fun setAnchorUid(anchorUid: Long) {
        NewTPFakePersonalCard.show(anchorUid, 2)
    }

    override fun getSid(): Long {
        return AthChannel.getSid()
    }

    override val fontScale: IHostFontScale?
        get() = super.fontScale

    override fun eventStatistic(eventId: String, labelId: String, map: Map<String, String>?) {
        // A null attribute map is replaced with an empty one, so the reporter always receives a
        // map.
        HiddoStat.reportEventMap(eventId, labelId, map ?: emptyMap())
    }

    override fun getMaxCount(): Int {
        return HostId.getHostId().toInt()
    }


    override fun getAnchorUid(): Long {
        // Reads the anchor from the first live stream, not from the value passed to setAnchorUid.
        return VideoStreamCompat.getFirstLiveUid()
    }

    override fun reportPrivilege(privilegeInfo: Any, uid: Long, type: Int) {

    }

    override fun getRankTitle(): String {
        return ""
    }

    override fun getDefaultRankTitle(): String {
        return ""
    }

    override fun getLoginedUid(): Long {
        return 0
    }

    override fun getPreferences(): SharedPreferences? {
        return null
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun openUrl(url: String) {

    }

    override suspend fun loadImageByUrl(url: String, width: Int, height: Int): Drawable? {
        return coroutineScope {
            // Returns null only when app resources are missing. If the download, byte read or
            // decode fails, it returns a BitmapDrawable wrapping no bitmap. Otherwise the decoded
            // bitmap is scaled to width by height before it is wrapped.
            BasicConfig.getInstance().appContext.resources?.let { resources ->
                val bitmap = ImageLoadUtils.getInstance()?.requestByGetSync(url)?.body()?.bytes()?.let { bytes ->
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                BitmapDrawable(resources, bitmap?.let { bitmap ->
                    ImageLoadUtils.getInstance()?.scaleBitmap(bitmap, width, height)
                })
            }
        }
    }
}
