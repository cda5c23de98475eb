package com.yy.mobile.liveapi.user.personalinfocard

/**
 * What differs in the personal info card between hosts: feature and diversity switches, default
 * values, the name separator and the blacklist requests (their results are posted on RxBus).
 */
interface IPersonalCardDiversity {
    fun isFeatureOff(): Boolean
    fun isPersonalCardEnabled(): Boolean
    fun isUnionEnabled(): Boolean
    fun isBlackListEnabled(): Boolean
    fun isUseTranslateAnimation(): Boolean
    fun isShowYYNum(): Boolean
    fun isCardRevisionEnabled(): Boolean
    fun isDiversityEnabled(): Boolean
    fun isAnchorMomentEnabled(): Boolean
    fun getCardDiversity(): Int
    fun getDefaultCount(): Int
    fun getDiversityType(uid: Long): Int
    fun getNickShowType(uid: Long): Int
    fun getYYNumText(yyId: Long?, forOutPut: Boolean): String
    fun isOnTopMic(builder: PersonalInfoCardBuilder): Boolean
    fun queryUidInBlackList(uid: Long)
    fun addToBlackList(uid: Long)
    fun removeFromBlackList(uidList: MutableList<Long>, sid: Long)
}
