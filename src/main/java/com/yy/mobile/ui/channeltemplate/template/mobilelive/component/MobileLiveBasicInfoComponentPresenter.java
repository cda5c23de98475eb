/*
 * Presenter for the basic info component; it adds only a log tag and inherits all behaviour.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.live.livetemplate.LiveBaseModulesComponentPresenter;

public class MobileLiveBasicInfoComponentPresenter extends LiveBaseModulesComponentPresenter {
    public static final String TAG = "MobileLiveBasicInfoComponentPresenter";

}
