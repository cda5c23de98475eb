package com.duowan.mobile.entlive.events

/**
 * Posted when a replay played to its end; it carries nothing else.
 */
class IMobileLiveReplayClient_onReplayNormalEnd_EventArgs
