package tv.athena.live.videoeffect.callback

import tv.athena.live.videoeffect.EffectInfo

/**
 * Receives the requested effect parameter info, or null when the effect has no such parameter.
 */
interface OnParamInfoCallback : IGLHandleResultCallback<EffectInfo.ParamInfo?>
