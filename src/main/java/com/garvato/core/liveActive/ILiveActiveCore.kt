package com.garvato.core.liveActive

/**
 * Darts key of the core that handles 直播活动报名通知; it has no calls of its own.
 */
interface ILiveActiveCore
