/*
 * GuideView implements this to show a titled guide message.
 */
package com.yy.newuserlink.ui

interface IGuideCtrl {
    /**
     * 显示引导信息
     */
    fun showGuide(title: CharSequence, content: String, iconResId: Int)
}
