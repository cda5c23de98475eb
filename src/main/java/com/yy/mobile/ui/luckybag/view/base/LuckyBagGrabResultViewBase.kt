/*
 * Contract for a view that shows a lucky bag grab result, refreshes it or one grab record in
 * place, closes, and reports whether it is visible.
 */
package com.yy.mobile.ui.luckybag.view.base

import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity

interface LuckyBagGrabResultViewBase {
    fun show(pack: LuckPackageGrabResultEntity)

    fun update(pack: LuckPackageGrabResultEntity)

    fun close()

    fun updateGrabInfo(packageGrabRecord: LuckPackageGrabResultEntity.LuckyPackageGrabInfo)

    fun isShow(): Boolean
}
