/*
 * Callback that PipManager fans out to every registered listener with the simple-mode availability
 * flag.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

interface OnSimpleEnableListener {
    fun onSimpleEnable(enable: Boolean)
}
