package com.yy.mobile.plugin.livebasebiz.slidefunction.event

/**
 * Posted when the slide menu's business functions have been reloaded; it carries nothing else.
 */
class ISlideBizClient_updateBizeFunctionsFinished_EventArgs
