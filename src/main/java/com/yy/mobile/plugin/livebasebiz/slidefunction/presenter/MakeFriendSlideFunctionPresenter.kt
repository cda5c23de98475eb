/*
 * Configures the make-friend slide menu: it supplies the default action tags, and on each
 * basic-function update it prepends qualifying custom items from basicFunctionCore's action list
 * to the given list. The two boolean overrides turn on icon override and live special mode.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.MakeFriendSlideFunctionComponent
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.util.log.MLog

/**
 * @Description 交友插件侧拉功能
 */
class MakeFriendSlideFunctionPresenter : SlideFunctionBasePresenter<MakeFriendSlideFunctionComponent>() {

    /**
     * Tag names are returned in this fixed order, from live manage through shortcut.
     */
    override fun getDefaultActionTags(): Array<String> {
        return arrayOf(
                ActionConfig.ActionTag.LIVE_MANAGE.getTagName(),
                ActionConfig.ActionTag.PRIVATECHAT.getTagName(),
                ActionConfig.ActionTag.REPORT_FEEDBACK.getTagName(),
                ActionConfig.ActionTag.SUB_CHANNEL.getTagName(),
                ActionConfig.ActionTag.LISTENSHOW.getTagName(),
                ActionConfig.ActionTag.FLOATVIEW.getTagName(),
                ActionConfig.ActionTag.SHORTCUT.getTagName()
        )
    }


    override fun onBasicFunctionsUpdated(items: MutableList<ActionInfo>?) {
        // When basicFunctionCore is null, the update leaves items untouched.
        basicFunctionCore?.apply {
            // 只保留 position 为 2 且名称非空的自定义功能项
            actionList.filter {
                it is ActionInfo && (it.position == 2) && !it.actionName.isNullOrEmpty()
            }.toMutableList().also {
                MLog.info("MakeFriendSlideFunctionPresenter", "setting items: $it")
                // Index 0 puts the filtered custom items ahead of the existing ones and keeps
                // their filtered order. When items is null nothing is added, but the log line
                // still runs.
                items?.addAll(0, it)
            }
        }
    }

    override fun shouldApplyIconOverride(): Boolean = true

    override fun isLiveSpecialMode(): Boolean = true
}
