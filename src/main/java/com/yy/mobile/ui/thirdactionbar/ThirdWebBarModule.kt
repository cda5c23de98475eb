/*
 * On init with a non-null context, allocates this module's layout, gives it a fixed id and puts a
 * new ThirdActionBarComponent into it through the child fragment manager; visibility changes do
 * nothing.
 */
package com.yy.mobile.ui.thirdactionbar

import android.widget.RelativeLayout
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class ThirdWebBarModule : ELBasicModule<Any>() {

    /**
     * 初始化：分配模块布局并加载活动栏组件
     */
    override fun onInit(context: ELModuleContext?, roll: String?) {
        super.onInit(context, roll)
        context?.let { moduleContext ->
            val layout: RelativeLayout = moduleContext.allocateLayout(this)
            // The id must be set before the replace call, which finds the container by this id.
            layout.id = R.id.third_pk_web_containter
            MLog.info("ThirdWebBarModule", "init")
            component.childFragmentManager.beginTransaction()
                    .replace(layout.id, ThirdActionBarComponent())
                    .commitNowAllowingStateLoss()
        }
    }

    /**
     * 活动显示隐藏
     */
    override fun onVisibleChanged(visible: Boolean) {
    }
}
