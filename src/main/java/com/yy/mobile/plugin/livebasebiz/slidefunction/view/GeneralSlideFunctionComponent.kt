package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.GeneralSlideFunctionPresenter

/**
 * The slide-out function panel of general (game and other non-entertainment) rooms; its binder
 * creates GeneralSlideFunctionPresenter, which decides the panel's content.
 */
@DelegateBind(presenter = GeneralSlideFunctionPresenter::class)
@ComponentName(value = "侧滑功能基础类")
class GeneralSlideFunctionComponent : SlideFunctionBaseComponent<GeneralSlideFunctionPresenter, GeneralSlideFunctionComponent>()
