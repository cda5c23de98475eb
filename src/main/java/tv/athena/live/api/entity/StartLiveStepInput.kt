/*
 * Carries the inputs of one start-live step as a mutable data class; only liveParam is required,
 * and bzExtend defaults to an empty string, not null.
 */
package tv.athena.live.api.entity

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

data class StartLiveStepInput(
    var liveParam: AbsLiveParam,
    var bzExtend: String? = "",
    var mediaType: Int = 0,
    var streamToken: Map<String, String>? = null,
    var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null,
    var channelType: Int = 0,
    var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null
)
