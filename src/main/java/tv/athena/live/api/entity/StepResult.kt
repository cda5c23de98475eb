/*
 * Holds the outcome of one step: origin and business codes and messages, plus start or end live
 * responses, special parameters and channel type.
 */
package tv.athena.live.api.entity

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

/**
 * 单个步骤的结果
 */

class StepResult {
    var originMsg: String? = null
    var originBzMsg: String? = null
    var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null
    var channelType: Int = 0
    var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null
    var stopLiveResponse: Lpfm2ClientLivepublish.EndLiveResp? = null
    /**
     * Both codes are nullable yet start at 0, so readers must handle either null or 0.
     */
    var originCode: Int? = 0
    var originBzCode: Int? = 0
    /**
     * Prints every field, codes first.
     */
    override fun toString(): String {
        return "StepResult(originCode=$originCode, originBzCode=$originBzCode, originMsg=$originMsg, originBzMsg=$originBzMsg, yySpecialParam=$yySpecialParam, channelType=$channelType, stopLiveResponse=$stopLiveResponse, startLiveResponse=$startLiveResponse)"
    }



}
