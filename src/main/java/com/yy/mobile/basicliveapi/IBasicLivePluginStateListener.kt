/*
 * Single-callback listener that receives an integer code when the plugin's state changes.
 */
package com.yy.mobile.basicliveapi

interface IBasicLivePluginStateListener {

    fun onPluginStateChanged(state: Int)
}
