package com.yy.mobile.plugin.livebasebiz.publicmessage;

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.view.LivePublicScreenComponent;

/**
 * 公屏组件
 */
@ComponentName("公屏组件")
@DelegateBind(presenter = LivePublicScreenPresenter.class)
public class BizPublicMessageComponent extends LivePublicScreenComponent {
}
