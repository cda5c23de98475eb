/*
 * Fully qualified class names of the live-room components, kept as shared constants so other code
 * compares component types against one spelling.
 */
package com.yy.live.basic;

/**
 * 模板名称
 */

public final class ComponentNameCollection {

    public static final String replayComponent = "com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent";
    public static final String mobileLiveGiftStreamComponent = "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream";
    public static final String yearCeremonyComponent = "com.yy.ceremony.YearCeremonyLiveComponent";
    /**
     * DiffSupplementsFactory matches component types against this constant with equals, so
     * changing its text changes which component gets that diff.
     */
    public static final String liveComponent = "com.yy.live.livetemplate.LiveComponent";
    public static final String noFaceComponent = "com.yy.social.ui.NoFaceComponent";
    public static final String mobileLiveBasicInfoComponent = "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent";
}
