/*
 * Answers shouldShowGuide through the interface's default body and adds nothing of its own.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebasebiz.IFollowGuideDiversity

class DefaultFollowGuide : IFollowGuideDiversity{

    override fun shouldShowGuide() = super.shouldShowGuide()
}
