package com.duowan.mobile.entlive.events

/**
 * Posted when a gift combo ends; it carries nothing else.
 */
class IGiftComboClient_onComboFinish_EventArgs
