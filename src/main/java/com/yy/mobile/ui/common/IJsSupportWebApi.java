/*
 * Operations a page's JavaScript bridge can ask of the screen hosting it: navigation bar title,
 * buttons and appearance, back button and more-button visibility, and a delayed reload. Methods
 * taking an IApiModule.IJSCallback report their result through it.
 */
package com.yy.mobile.ui.common;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface IJsSupportWebApi {

    void setTitleWithBackground(String bgButtonJson, IApiModule.IJSCallback resultCallBack);

    void delayReloadUrl(String json);

    void setNavigationBarTitle(String titleStr);

    void setNavigationRightButton(String params, final IApiModule.IJSCallback resultCallBack);

    void setNavigationBar(String bgButtonJson, final IApiModule.IJSCallback resultCallBack);

    void setNavigationBarAppearance(String bgButtonJson, final IApiModule.IJSCallback resultCallBack);

    void hideBackBtn();

    void showBackBtn();

    void showNobleRightButtonMore();

    void hideNobleRightButtonMore();

}
