package com.yy.mobile.livebasebiz.like

import com.duowan.mobile.main.kinds.Kind

/**
 * Experiment on a like leading to a follow; each subclass is one group.
 */
abstract class LikeToSubscribeAbTest : Kind
