/*
 * Callback that receives the old and new sid on a change.
 */
package com.duowan.mobile.basemedia.api.channel

interface SidChangeObserver{
    fun onSidChanged(old:Long,now:Long)
}
