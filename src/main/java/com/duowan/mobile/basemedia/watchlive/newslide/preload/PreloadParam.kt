/*
 * Holds one preload request: the stream JSON, the target container, the new and current template
 * ids, and the sid and ssid pair that preload compares.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload

import android.view.ViewGroup

class PreloadParam(val json: String?, val preloadViewGroup: ViewGroup?, val templateId: String?, val oldTemplateId: String?,
                   val sid: String?, val ssid: String?) {

    override fun toString(): String {
        return "PreloadParam(json=$json, preloadViewGroup=$preloadViewGroup, templateId=$templateId, oldTemplateId=$oldTemplateId, sid=$sid, ssid=$ssid)"
    }
}
