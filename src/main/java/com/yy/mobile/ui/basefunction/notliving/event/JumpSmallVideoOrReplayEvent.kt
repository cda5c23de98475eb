package com.yy.mobile.ui.basefunction.notliving.event

/**
 * The user leaves the stopped-live page for a short video or a replay, so its players pause.
 */
class JumpSmallVideoOrReplayEvent
