/*
 * A click listener that only writes a debug log; its one shared instance lets views take taps
 * without doing anything.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import android.view.View

import com.yy.mobile.util.log.MLog

class SlideFunctionContentClickListener : View.OnClickListener {

    companion object {
        val noOpClickListener: View.OnClickListener = SlideFunctionContentClickListener()
    }

    override fun onClick(v: View) {
        MLog.debug("SlideFunctionBaseComponent", "不做消失处理")
    }

}
