package com.yy.mobile.event.ui

import com.yy.mobile.model.ReqAction

/**
 * The request a yy command action's processor serves; it has no result.
 */
class YYCommandAction : ReqAction<Unit>
