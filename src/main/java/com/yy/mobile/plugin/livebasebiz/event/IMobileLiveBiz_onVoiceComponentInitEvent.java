package com.yy.mobile.plugin.livebasebiz.event;

/**
 * Posted when a voice-only room's components are set up; touch then only swipes right.
 */
public final class IMobileLiveBiz_onVoiceComponentInitEvent {
}
