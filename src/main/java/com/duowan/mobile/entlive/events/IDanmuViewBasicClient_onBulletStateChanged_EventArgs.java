package com.duowan.mobile.entlive.events;

/**
 * The danmaku (bullet) switch of the room changed.
 */
public final class IDanmuViewBasicClient_onBulletStateChanged_EventArgs {
}
