/*
 * Presenter for NoFaceComponent that only adds a log tag constant to its base.
 */
package com.yy.social.ui;

import com.yy.live.livetemplate.LiveBaseModulesComponentPresenter;

public class NoFaceComponentPresenter extends LiveBaseModulesComponentPresenter {

    public static final String TAG50 = "NoFaceComponentPresenter";

}
