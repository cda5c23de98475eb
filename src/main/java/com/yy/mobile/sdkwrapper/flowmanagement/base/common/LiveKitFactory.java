/*
 * Static factory for audience video views. Both overloads build an AudienceVideoViewV2, and the
 * one-argument form passes null in place of a viewer player API.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.common;

import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceVideoViewV2;

import tv.athena.live.api.player.IViewerPlayerApi;

/**
 * 用于创建各种kit
 *
 */
public class LiveKitFactory {

    /**
     * Delegates with a null player API, leaving the view to work without one.
     */
    public static IAudienceVideoView createAudienceVideoView(ViewGroup parent){
        return new AudienceVideoViewV2(parent,null);
    }

    public static IAudienceVideoView createAudienceVideoView(ViewGroup parent, IViewerPlayerApi iViewerPlayerApi){
        return new AudienceVideoViewV2(parent,iViewerPlayerApi);
  }
}
