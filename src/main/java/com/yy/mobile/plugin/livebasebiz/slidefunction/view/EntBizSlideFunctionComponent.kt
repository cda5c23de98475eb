/*
 * Slide-function component with no body of its own: @DelegateBind names
 * EntBizSlideFunctionPresenter, and the matching binder creates that presenter.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.EntBizSlideFunctionPresenter

@DelegateBind(presenter = EntBizSlideFunctionPresenter::class)
@ComponentName(value="侧滑功能基础类")
class EntBizSlideFunctionComponent : SlideFunctionBaseComponent<EntBizSlideFunctionPresenter,EntBizSlideFunctionComponent>()
