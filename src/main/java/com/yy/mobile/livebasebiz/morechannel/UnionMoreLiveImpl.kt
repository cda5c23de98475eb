/*
 * Records the last live room for a return-to-last-room feature and forwards it to a host-side
 * YY2UnionMoreLiveAction. setLastRoom resolves the room's id and template and builds a scheme URL.
 * When the media plugin is loaded, it pushes the room to the host stack. Otherwise it caches a
 * wrapper locally, activates the plugin, then pushes the room and clears the cache.
 * getLastRoomInfo prefers that cache over the host, and destroying an activity named
 * LiveTemplateActivity clears the host stack.
 */
package com.yy.mobile.livebasebiz.morechannel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HAOKAN
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.RoomInfo
import com.yy.mobile.internal.yy2union.YY2UnionMoreLiveAction
import com.yy.mobile.livebasebiz.IMoreLiveDiversity
import com.yy.mobile.livebasebiz.RoomInfoWrapper
import com.yy.mobile.nps.plugin.MediaPluginManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class UnionMoreLiveImpl : IMoreLiveDiversity {
    
    companion object {
        const val logTag = "UnionMoreLiveImpl"
    }
    
    /**
     * Each instance registers one callback on the Application when it is constructed, and no code
     * here unregisters it.
     */
    init {
        (BasicConfig.getInstance().appContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            
            }
            
            override fun onActivityStarted(activity: Activity) {
            
            }
            
            override fun onActivityDestroyed(activity: Activity) {
                // Matches only by simple class name, so an activity of that name in any package
                // clears the stack.
                if ("LiveTemplateActivity" == activity.javaClass.simpleName) {
                    clearRoomStack()
                }
            }
            
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            
            }
            
            override fun onActivityStopped(activity: Activity) {
            
            }
            
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            
            }
            
            override fun onActivityResumed(activity: Activity) {
            
            }
        })
    }
    
    /**
     * The host lookup runs once, on first use; a null result is kept too, and the delegating
     * methods then do nothing.
     */
    private val action by lazy {
        InternalApiBridge
                .getApi(YY2UnionMoreLiveAction::class.java)
                .apply {
                    MLog.info(logTag, "get YY2UnionMoreLiveAction instance: $this")
                }
    }
    
    private val schemaCore by lazy {
        CoreFactory.getCore(ISchemaDiversity::class.java)
    }
    
    override fun setLastRoom(sid: Long, ssid: Long, userAvatar: String) {
        // Records rooms only for the MOBILEBAI and HAOKAN flavors, and only when the host action
        // exists.
        if (action == null || !(Spdt.currentFlavor is MOBILEBAI || Spdt.currentFlavor is HAOKAN)) return
        HttpChannelProcessor.getClientRoomInfo(sid, ssid) { clientRoomInfo ->
            val userRoomId = clientRoomInfo.roomId
            // When schemaCore is null the scheme is an empty string; "isMix" is always 1 and
            // streamInfo may be "".
            val userScheme = schemaCore?.buildSchemaUrl(
                    mapOf("sid" to sid, "ssid" to ssid, "roomId" to clientRoomInfo.roomId, "templateId" to clientRoomInfo.tplId, "streamInfo" to getStreamInfo(sid, ssid), "isMix" to 1)
            ) ?: ""
            val roomInfo = RoomInfo(userRoomId, userScheme, userAvatar)
            if (MediaPluginManager.isMediaPluginLoaded()) {
                pushRoomInfo(roomInfo)
            } else {
                // Caching here lets getLastRoomInfo return this room while the plugin activates;
                // if activation fails, the cache stays until reset.
                lastRoomInfoCache = RoomInfoWrapper(roomInfo.userRoomId, roomInfo.userScheme, roomInfo.userAvatar)
                MediaPluginManager.activePluginWithRetry(retryCount = 3)
                        .subscribe({
                            pushRoomInfo(roomInfo)
                            lastRoomInfoCache = null
                        }, RxUtils.errorConsumer(logTag))
            }
        }
    }
    
    /**
     * Holds a room that is waiting to be pushed to the host; it takes priority over the host's
     * value in getLastRoomInfo.
     */
    private var lastRoomInfoCache: RoomInfoWrapper? = null
    
    private fun pushRoomInfo(roomInfo: RoomInfo) {
        MLog.info(logTag, "addRoomToStack: $roomInfo")
        action?.addRoomToStack(roomInfo)
    }
    
    override fun getLastRoomInfo(): RoomInfoWrapper? {
        val cacheInfo = lastRoomInfoCache
        if (cacheInfo != null) {
            MLog.info(logTag, "getLastRoomInfo from cache: $cacheInfo")
            return cacheInfo
        }
        val lastRoomInfo = action?.lastRoomInfo
        MLog.info(logTag, "getLastRoomInfo from host: $lastRoomInfo")
        // Converts the host RoomInfo into the wrapper type, or returns null when the host has none
        // or action is null.
        return lastRoomInfo?.run {
            RoomInfoWrapper(userRoomId = userRoomId, userScheme = userScheme, userAvatar = userAvatar)
        }
    }
    
    /**
     * Clears only the local cache; the host's room stack is untouched.
     */
    override fun reset() {
        MLog.info(logTag, "clearCache")
        lastRoomInfoCache = null
    }
    
    override fun isCountdownActive(): Boolean {
        // True whenever the cache or the host holds a room; the countdown time itself is not
        // checked.
        return getLastRoomInfo() != null
    }
    
    override fun returnLastRoom(context: Context) {
        action?.returnLastRoom(context)
    }
    
    override fun setCountdownTime(time: Long) {
        action?.countdownTime = time
    }
    
    override fun getCountdownTime(): Long {
        // Falls back to 0 when the host action is missing.
        val countdownTime = action?.countdownTime ?: 0L
        MLog.info(logTag, "getCountdownTime $countdownTime")
        return countdownTime
    }
    
    override fun clearRoomStack() {
        MLog.info(logTag, "clearRoomStack")
        action?.clearRoomStack()
    }
    
    private fun getStreamInfo(sid: Long, subSid: Long): String {
        // Empty when the channel has no extra info or lacks the "channel_stream_info" key.
        return ChannelHelper.getChannelExtraInfo(sid, subSid)?.get("channel_stream_info") ?: ""
    }
}
