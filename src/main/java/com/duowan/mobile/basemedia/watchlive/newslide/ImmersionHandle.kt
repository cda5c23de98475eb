/*
 * Applies immersion-bar styling to a live-room activity, doing nothing when ImmersionBar.g()
 * returns false and otherwise branching on the current screen orientation.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.yy.immersion.ImmersionBar
import com.yy.immersion.NavBarUtils
import com.yy.mobile.util.log.MLog
import tv.athena.util.kotlin.getTagName

 object ImmersionHandle {

    fun applyImmersion(activity:Activity) {
         val isEnabled = ImmersionBar.g()
         val isLandscape = isLandscape(activity)
         MLog.info(getTagName(),"[dev][沉浸式][直播间页面] 是否支持=${isEnabled} isLandscape=${isLandscape}")

         if (!isEnabled){
             return
         }

         // Both orientations run the same ImmersionBar chain; landscape additionally calls
         // NavBarUtils.a on the activity when NavBarUtils.a(Context) returns true.
         if (isLandscape) {  //横屏
             val immersionBar = ImmersionBar.j(activity)
             immersionBar.e(false)
                 .m()
                 .h(false)
                 .d()

             //如果则隐藏虚拟按键
             if (NavBarUtils.a(activity as Context)) {
                 NavBarUtils.a(activity)
             }
         } else {                  //竖屏
             val immersionBar = ImmersionBar.j(activity)
             immersionBar.e(false)
                 .m()
                 .h(false)
                 .d()
         }
    }


    /**
     * Reads the current configuration, so the result follows the orientation at call time;
     * portrait and undefined orientations both count as not landscape.
     */
    fun isLandscape(activity: Activity) = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

}
