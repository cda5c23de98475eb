/*
 * Keeps the interface default, so shouldStop always returns false.
 */
package com.yy.mobile.livebasebiz.stoplive

class DefaultSpdtStopLive : ISpdtStopLive
