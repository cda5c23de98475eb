/*
 * Sends share analytics to the Hiido statistic core, always under event id "52907" and tagged with
 * the current login uid. reportShareStart uses label "0001" and puts the share type's value in
 * key1. reportShareClick ("0003") and reportShareSuccess ("0002") put the platform's 1-based
 * position in key1 and the share type's value in key2.
 */
package com.yy.mobile.ui.share.ui

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.share.SharePlatform
import com.garvato.core.ICoreManagerBase
import com.garvato.core.share.IGameSystemShareCore
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 分享页面埋点
 */
object GameSystemShareStatisticUtil {

    /**
     * 分享开始
     */
    fun reportShareStart(type: IGameSystemShareCore.ShareType) {
        val property = Property()
        property.putString("key1", type.value.toString())
        var statisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "52907", "0001", property)
    }

    /**
     * 分享点击
     */
    fun reportShareClick(type: IGameSystemShareCore.ShareType, sharePlatform: SharePlatform) {
        val property = Property()
        // The enum ordinal plus one, so the first SharePlatform constant is sent as "1" and the
        // third as "3"; reordering the enum changes the reported values.
        property.putString("key1", (sharePlatform.ordinal + 1).toString())
        property.putString("key2", type.value.toString())
        var statisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "52907", "0003", property)
    }

    /**
     * 分享成功
     */
    fun reportShareSuccess(type: IGameSystemShareCore.ShareType, sharePlatform: SharePlatform) {
        val property = Property()
        property.putString("key1", (sharePlatform.ordinal + 1).toString())
        property.putString("key2", type.value.toString())
        var statisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "52907", "0002", property)
    }
}
