package com.duowan.mobile.entlive.events

/**
 * Asks for the gather web page aggregationId (gatherParam) with the page's aspect ratio and tab id (-1 for none).
 */
class OpenGatherWebPageEventArgs(val gatherParam: Int, val aspectRatio: Float, val tabId: Int)
