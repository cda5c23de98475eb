/*
 * Turns two A/B experiment flags, read through Kinds, into follow-guide switches; either active
 * flag turns the guide on.
 */
package com.yy.live.module.guide.subscribe.abtest

import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest

fun isFollowGuideEnabled(): Boolean {
    if (Kinds.get(FollowGuideNewAbTest::class.java).isInExperiment()) {
        return true
    }
    if (Kinds.get(FollowGuideOldAbTest::class.java).isInExperiment()) {
        return true
    }
    return false
}

/**
 * With both experiments active this returns false, because the new experiment takes precedence
 * over the old one.
 */
fun isOldFollowGuideOnly():Boolean{
   return  !Kinds.get(FollowGuideNewAbTest::class.java).isInExperiment() && Kinds.get(FollowGuideOldAbTest::class.java).isInExperiment()
}
