/*
 * A flavor implementation that always asks for the follow guide to be shown.
 */
package com.yy.mobile.livebasebiz

class UnionFollowGuide : IFollowGuideDiversity {
    override fun shouldShowGuide(): Boolean = true
}
