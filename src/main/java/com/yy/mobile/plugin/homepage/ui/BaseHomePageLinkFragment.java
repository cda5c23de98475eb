package com.yy.mobile.plugin.homepage.ui;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BaseLinkFragment;

/**
 * Base of the home page plug-in's fragments: the link fragment with its status views.
 */
public class BaseHomePageLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseLinkFragment<P, V> {
}
