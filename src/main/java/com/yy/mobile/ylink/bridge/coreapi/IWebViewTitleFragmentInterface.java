package com.yy.mobile.ylink.bridge.coreapi;

import android.view.View;

/**
 * The title bar fragment above a web view: its title, and the back button's state and listener.
 */
public interface IWebViewTitleFragmentInterface {
    void setBackBtnEnableState(boolean enable);

    void setBackListener(View.OnClickListener backListener);

    void setTitleText(String title);
}
