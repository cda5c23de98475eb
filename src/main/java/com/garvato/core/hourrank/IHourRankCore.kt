package com.garvato.core.hourrank

/**
 * Darts key of the core that handles 小时榜特效广播; it has no calls of its own.
 */
interface IHourRankCore
