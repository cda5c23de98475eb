package com.yy.mobile.ui.home

/** The follow tab's "publish a moment" entry row. */
class FollowMomentPublishMomentItem
