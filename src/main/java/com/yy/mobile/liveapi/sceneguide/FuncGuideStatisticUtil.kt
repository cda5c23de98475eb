/*
 * Reports function guide events to the Hiido statistic core under one app ID with five event
 * codes. Each call looks up IHiidoStatisticCore through CoreFactory, and the first three events
 * carry no properties.
 */
package com.yy.mobile.liveapi.sceneguide

import com.yy.hiidostatis.defs.obj.Property
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object FuncGuideStatisticUtil {
    const val STATISTIC_APP_ID = "51336"
    const val EVENT_CODE_FIRST = "0001"
    const val EVENT_CODE_SECOND = "0002"
    const val EVENT_CODE_THIRD = "0003"
    const val EVENT_CODE_FOURTH = "0004"
    const val EVENT_CODE_FIFTH = "0005"

    fun reportFirstEvent(){
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, EVENT_CODE_FIRST)
    }

    fun reportSecondEvent(){
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, EVENT_CODE_SECOND)
    }

    fun reportThirdEvent(){
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, EVENT_CODE_THIRD)
    }

    /**
     * scene_type is one-based: a sceneIndex of 0 is sent as "1", and 3 as "4".
     */
    fun reportFourthEvent(sceneIndex : Int){
        val property = Property()
        property.putString("scene_type",(sceneIndex+1).toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, EVENT_CODE_FOURTH,property)

    }

    /**
     * Uses the same scene_type mapping as reportFourthEvent, sent under the fifth event code.
     */
    fun reportFifthEvent(sceneIndex : Int){
        val property = Property()
        property.putString("scene_type",(sceneIndex+1).toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, EVENT_CODE_FIFTH,property)
    }
}
