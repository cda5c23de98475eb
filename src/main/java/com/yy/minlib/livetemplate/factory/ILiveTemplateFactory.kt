/*
 * Supplies live views. Once one is registered with LiveTemplateFactory, it takes precedence over
 * the built-in fallbacks.
 */
package com.yy.minlib.livetemplate.factory

import com.yy.minlib.livetemplate.ILiveView

interface ILiveTemplateFactory {
    fun createLiveView(): ILiveView
}
