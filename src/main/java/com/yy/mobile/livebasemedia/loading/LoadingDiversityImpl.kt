/*
 * Supplies the fixed loading-tip text shown while content loads.
 */
package com.yy.mobile.livebasemedia.loading

import com.duowan.mobile.basemedia.loading.ILoadingDiversity

class LoadingDiversityImpl: ILoadingDiversity {
    override fun getLoadingTip(): String {
        return "加载中..."
    }
}
