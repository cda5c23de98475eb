/*
 * Passes isToolbarVisible to the interface's default body and adds no behaviour of its own.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebasebiz.IFakeBottomToolbarDiversity

class DefaultFakeBottomToolbarDiversityImpl : IFakeBottomToolbarDiversity {

    override fun isToolbarVisible() = super.isToolbarVisible()
}
