/*
 * Installs two hooks when refreshVideoConfig runs. The first observes the flow channel and,
 * whenever it is JOINING, pushes a hard-decode output setting to the viewer component based on the
 * stored decode type. The second receives subprocess statistics as "key=value&key=value" text,
 * collects the pairs in configMap and uploads ten selected values to HiidoSDK as one times event.
 * The hooks share no state; configMap is used only by the statistics callback and keeps its
 * contents across reports.
 */
package com.garvato.core.mobilelive.videoconfig

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.transvod.preference.OnSubprocessStatistics
import com.yy.transvod.preference.Preference
import com.garvato.core.AbstractBaseCore
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal

class VideoConfigImpl : AbstractBaseCore(), IVideoConfigCore {
    val tag = "VideoConfigImpl"
    /**
     * Every call registers another observer object, so the JOINING handling runs once per
     * registration.
     */
    override fun refreshVideoConfig() {
        MLog.info(tag, "[xyj][register]")
        FlowChannelStatusObservable.getInstance().addObserver(object : Observer {
            override fun onChange(event: String?) {
                // The event string is ignored; the observable's current state is read again, so a
                // notification acts only while that state is JOINING.
                if (FlowChannelStatusObservable.getInstance().state == FlowChannelState.JOINING) {
                    //刷新硬解开关
                    val type = CommonPref.getInstance().getInt("video_decode_type", 0)
                    MLog.info(tag, "[xyj][JOINING]type=$type")
                    // Only 0 and 1 are handled. 0, which is also the default when the preference
                    // is unset, sends false and 1 sends true. Any other stored value leaves the
                    // viewer's external configs unchanged.
                    if (type == 0) {
                        AthRoomManager.getViewerComponentApi().setExternalConfigs(ViewerConfigsFromExternal().apply {
                            hardDecodeOutputToBuffer = false
                        })
                    } else if (type == 1) {
                        AthRoomManager.getViewerComponentApi().setExternalConfigs(ViewerConfigsFromExternal().apply {
                            hardDecodeOutputToBuffer = true
                        })
                    }
                }
            }
        })
        Preference.setSubprocessStatisticsCallback(object : OnSubprocessStatistics {
            override fun onStatistics(type: Int, statistics: String?) {
                MLog.info(tag, "[xyj][onStatistics]type=$type,p1=$statistics")
                // Reports of any other type are only logged above.
                if (type == 1) {
                    // A null statistics string skips parsing but still uploads whatever configMap
                    // already holds.
                    statistics?.split("&".toRegex())?.toTypedArray()?.forEach {
                        val list = it.split("=".toRegex()).toTypedArray()
                        // For example "playercnt=2&flag&a=b=c" stores only playercnt=2, because
                        // "flag" and "a=b=c" do not split into exactly two parts. A repeated key
                        // keeps its last value.
                        if (list.size == 2) {
                            configMap[list[0]] = list[1]
                        }
                    }
                    MLog.info(tag, "[xyj][onStatistics]type=$type,data=$configMap")
                    // configMap is never cleared, so a key missing from this report still gives
                    // the value from an earlier report. A key never seen gives "" in the property
                    // below.
                    val frontground = configMap["frontground"]
                    val playercnt = configMap["playercnt"]
                    val playtask = configMap["playtask"]
                    val crashcnt = configMap["crashcnt"]
                    val downloadclient = configMap["downloadclient"]
                    val crashReason = configMap["crashReason"]
                    val downloadTask = configMap["downloadTask"]
                    val fail2Main = configMap["fail2Main"]
                    val livetask = configMap["livetask"]
                    val rctCrashCnt = configMap["rctCrashCnt"]

                    // Each value is stored under a numbered property key, and the numbers do not
                    // follow the read order above: crashReason goes to key1 and frontground to
                    // key4.
                    val property = Property()
                    property.putString("key4", frontground ?:"")
                    property.putString("key2", playercnt ?:"")
                    property.putString("key3", playtask ?:"")
                    property.putString("key6", crashcnt ?:"")
                    property.putString("key7", downloadclient ?:"")
                    property.putString("key1", crashReason ?:"")
                    property.putString("key8", downloadTask ?:"")
                    property.putString("key5", fail2Main ?:"")
                    property.putString("key9", rctCrashCnt ?:"")
                    property.putString("key10", livetask ?:"")
                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "52002", "0075", property)
                }
            }
        })
    }
    /**
     * Collects the parsed pairs from every statistics callback on this instance.
     */
    val configMap = hashMapOf<String, String>()
}
