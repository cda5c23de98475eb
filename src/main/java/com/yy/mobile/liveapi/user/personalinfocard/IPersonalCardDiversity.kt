package com.yy.mobile.liveapi.user.personalinfocard

/**
 * What differs in the personal info card between hosts: feature and diversity switches, default
 * values, the name separator and the blacklist requests (their results are posted on RxBus).
 */
interface IPersonalCardDiversity {
    fun isFeatureOff(): Boolean
    fun isPersonalCardEnabled(): Boolean
    fun isDiversityFlagD(): Boolean
    fun isDiversityFlagE(): Boolean
    fun isDiversityFlagF(): Boolean
    fun isDiversityFlagG(): Boolean
    fun isDiversityFlagI(): Boolean
    fun isDiversityFlagJ(): Boolean
    fun isDiversityFlagK(): Boolean
    fun getDefaultValue(): Int
    fun getDefaultCount(): Int
    fun getDefaultValueForUid(uid: Long): Int
    fun getDefaultIntForUid(uid: Long): Int
    fun getSeparator(uid: Long?, forOutPut: Boolean): String
    fun isOnTopMic(builder: PersonalInfoCardBuilder): Boolean
    fun queryUidInBlackList(uid: Long)
    fun addToBlackList(uid: Long)
    fun removeFromBlackList(uidList: MutableList<Long>, sid: Long)
}
