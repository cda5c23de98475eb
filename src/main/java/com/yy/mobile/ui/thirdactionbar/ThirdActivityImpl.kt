/*
 * Implements the third-activity API, returning a new action bar component on each call.
 */
package com.yy.mobile.ui.thirdactionbar

import com.yy.mobile.liveapi.act.IThirdActivityApi

class ThirdActivityImpl : IThirdActivityApi {
    override fun getComponent(): ThirdActionBarComponent = ThirdActionBarComponent()
}
