package com.duowan.mobile.entlive.events

/**
 * Posted when a replay pauses; it carries nothing else.
 */
class IMobileLiveReplayClient_onReplayPause_EventArgs
