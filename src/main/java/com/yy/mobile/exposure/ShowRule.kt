package com.yy.mobile.exposure

/**
 * Why the inactive-exposure entry is shown: after a channel stay (CHANNEL), after a short
 * low-stickiness stay (LOW_STICK_CHANNEL), on the home live tab (HOME_LIVE_TAB), after leaving
 * search without searching (SEARCH), or with no condition (NO_RULE). NONE until a rule fires.
 */
enum class ShowRule {
    NONE,
    CHANNEL,
    LOW_STICK_CHANNEL,
    HOME_LIVE_TAB,
    SEARCH,
    NO_RULE
}
