package com.yy.mobile.livebasebiz.hotword.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * Experiment on hot words shown outside the room; each subclass is one group.
 */
abstract class OutsideHotWordTest : Kind
