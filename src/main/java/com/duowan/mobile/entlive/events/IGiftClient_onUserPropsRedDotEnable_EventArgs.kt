package com.duowan.mobile.entlive.events

/**
 * Posted when the props tab gets a red dot; it carries nothing else.
 */
class IGiftClient_onUserPropsRedDotEnable_EventArgs
