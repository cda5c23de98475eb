package com.duowan.mobile.entlive.events

/**
 * The error code the server gave for a flower request.
 */
class IFlowerClient_onFlowerErrorResult_EventArgs(val code: Int)
