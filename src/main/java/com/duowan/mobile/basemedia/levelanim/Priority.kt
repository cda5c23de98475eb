package com.duowan.mobile.basemedia.levelanim

/**
 * Order in which component appear-animations play: all of one priority together, lowest first.
 */
enum class Priority {
    PRIORITY_1,
    PRIORITY_2,
    PRIORITY_3,
    PRIORITY_4
}
