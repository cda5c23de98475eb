package com.yy.mobile.ui.home;

/**
 * A page that takes the back press its BackHandledDispatcher receives.
 */
public interface BackHandledListener {

    void onBackPressed();
}
