package com.yy.mobile.livebasebiz.event

/**
 * The user's live context from the server: result (-1 when it failed), the live channel cid/sid and its timestamp.
 */
class IMobileLiveClient_onGetUserLiveContext_EventArgs(val result: Long, val cid: Long, val sid: Long, val ts: Long)
