/*
 * Turns room audio off when "enabled" marks the app as backgrounded, and back on when it is
 * cleared. The state is kept in isBackground, which isAudioDiversityEnabled reports.
 * setAudioDiversityOverride is the one exception: enabling while a LiveTemplateActivity is in
 * front clears the flag and reopens audio instead of closing it.
 */
package com.yy.mobile.livebasemedia

import android.app.Activity

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.shortvideo.api.IVideoLiveService
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.FP
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

class LiveAudioDiversity: ILiveAudioDiversity {

    val logTag:String = "LiveAudioDiversity"
    var isBackground: Boolean? = false

    /**
     * True only when the front activity's class name equals the mobile live activity's name, and
     * false when there is no current activity.
     */
    private val isMobileLiveActivity:Boolean
        get(){
            var currentActivity: Activity? = YYActivityManager.INSTANCE.currentActivity
            if (currentActivity != null){
                return FP.equalsNullSafe(currentActivity.javaClass.name, "com.yy.mobile.plugin.pluginmobilelive.MobileLiveActivity")
            }
            return false
        }

    override fun setAudioDiversityEnabled(enabled: Boolean) {
        if (enabled){
            isBackground = true
            if (AthRoomManager.instance.getAudioApi().isAudioEnable()){
                // The background flag is already true here even when this check keeps audio on.
                if (!isMobileLiveActivity){
                    MLog.info(logTag,"isBackGround = true, closeAudio")
                    AthRoomManager.instance.getAudioApi().enableAudio(false)
                }else{
                    MLog.info(logTag,"isBackGround = true, ignore closeAudio")
                }
            }
        }else{
            isBackground = false
            if (!AthRoomManager.instance.getAudioApi().isAudioEnable()){
                // While a short video is showing, audio stays off even though isBackground is now
                // false.
                if (DartsApi.getDartsNullable(IVideoLiveService::class.java).isShortVideoShowing()){
                    return
                }
                AthRoomManager.instance.getAudioApi().enableAudio(true)
                MLog.info(logTag, "isBackGround = false, openAudio")
            }
        }
    }

    override fun setAudioDiversityOverride(enabled: Boolean) {
        // Only enabled=true with a LiveTemplateActivity in front takes this branch. Every other
        // call, including enabled=false, goes through setAudioDiversityEnabled.
        if (enabled && YYActivityManager.INSTANCE.currentActivity is LiveTemplateActivity) {
            isBackground = false
            if (!AthRoomManager.instance.getAudioApi().isAudioEnable()){
                AthRoomManager.instance.getAudioApi().enableAudio(true)
                MLog.info(logTag, "Mix isBackGround = false, openAudio")
            }
        } else {
            setAudioDiversityEnabled(enabled)
        }
    }

    override fun isAudioDiversityEnabled(): Boolean? {
        // Starts as false and is only ever assigned true or false here.
        return isBackground
    }

}
