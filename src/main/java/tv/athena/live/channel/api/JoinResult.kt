/*
 * Bundles the possible outcomes of a join: an operator string plus join, kick-off and timeout
 * events, each nullable.
 */
package tv.athena.live.channel.api

import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs

data class JoinResult(val fromOperator: String?, val joinRes: JoinResEventArgs?, val kickoffRes: MultiKickOffResEventArgs?, val timeoutRes: JoinTimeoutEventArgs?)
