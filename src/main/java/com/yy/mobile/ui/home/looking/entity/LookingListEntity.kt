package com.yy.mobile.ui.home.looking.entity

/**
 * 寻光数据
 * */
data class LookingListEntity(
        var mUid: String = "",
        var mSid: String = "0",
        var mSsid: Long = 0,
        var mType: Int = 1,
        var mUserInfo: MutableList<LookingUserInfoEntity> = ArrayList(),
        var mContent: String = "",
        var mWatchNum: Int = 0,
        var mCoverUrl: String = "",
        var mTpl: Long = 0L,
        var mToken: String = ""
)
