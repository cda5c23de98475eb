package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.MakeFriendSlideFunctionPresenter

/**
 * The slide-out function panel of social (make-friends) rooms; its binder creates
 * MakeFriendSlideFunctionPresenter, which decides the panel's content.
 */
@DelegateBind(presenter = MakeFriendSlideFunctionPresenter::class)
@ComponentName(value = "侧滑功能基础类")
class MakeFriendSlideFunctionComponent : SlideFunctionBaseComponent<MakeFriendSlideFunctionPresenter, MakeFriendSlideFunctionComponent>()
