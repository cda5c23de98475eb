package com.garvato.core.luckybag.event

/**
 * 福袋刷新宝箱
 */
class ILuckyBag_RefreshTreasure_EventArgs
