/*
 * Carries the GuideScene whose bubble guide should be shown.
 */
package com.yy.mobile.liveapi.sceneguide

class ShowBubbleGuideEvent(guideScene: GuideScene) {
    val guideScene = guideScene
}
