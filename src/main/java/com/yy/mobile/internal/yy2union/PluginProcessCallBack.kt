/*
 * Progress callbacks for a plugin's download, install and load stages, each with start and end
 * events keyed by package name.
 */
package com.yy.mobile.internal.yy2union

interface PluginProcessCallBack {
    fun startDownload(packageName :String)

    fun downloadEnd(packageName :String, success : Boolean, errorCode : Int? = null)

    fun startInstall(packageName: String)

    fun installEnd(packageName:String,success:Boolean,errorCode:Int? = null)

    /**
     * Load callbacks have empty bodies, so only download and install ones must be implemented.
     */
    fun startLoad(packageName:String) {}

    fun loadEnd(packageName:String,code:Boolean,errorCode:Int? = null) {}
}
