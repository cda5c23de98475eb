package com.yy.mobile.ui.messagenotifycenter.statistic

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class InteractiveStatistic private constructor() {

    companion object {
        const val EMPTY_STRING = ""

        @JvmStatic
        fun statisticByType(type: Int) {
            when (type) {
                8 -> {
                    instance.sendEvent(EMPTY_STRING)
                }
            }
        }

        val instance = InteractiveStatistic()
    }

    private fun sendEvent(eventId: String, vararg values: String) {
        if (values.isEmpty()) {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "", eventId)
        } else {
            val property = Property()
            var counter = 1
            for (value in values) {
                property.putString("key" + counter++, value)
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "", eventId, property)
        }
    }
}
