/*
 * Global holder for optional dialog delegates; a null property means no delegate is installed.
 */
package com.duowan.mobile.basemedia.api.hook

object DialogHookManager {

   //退出直播间dialog Api
   var exitLiveDialogDelegate : OnExitLiveDialogDelegate? = null

    //插件Act出错dialog Api
    var pluginActErrorDialogDelegate : OnPluginActErrorDialogDelegate? = null

}
