package com.garvato.core.gift;

/**
 * 礼物配置类型
 */
public enum GiftConfigType {

    /**
     * 免费礼物
     */
    FreeGift,
    /**
     * 收费礼物
     */
    PaidGift,
    /**
     * VR礼物
     */
    VrGift,
    /**
     * 预付费礼物
     */
    PrepaidGift,

    /**
     * AI礼物
     */
    AIGift,

    /**
     * 语音包礼物
     */
    VoiceGift,

    /**
     * 进场特效礼物
     */
    PlayEntranceGift,

    /**
     * 非礼物
     */
    None,
}
