package com.yy.mobile.plugin.livebasebiz.slidefunction.event

/**
 * Posted when the business functions' callbacks of the slide menu changed; it carries nothing else.
 */
class IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs
