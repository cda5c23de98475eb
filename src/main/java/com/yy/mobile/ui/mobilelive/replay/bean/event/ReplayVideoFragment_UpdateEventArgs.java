package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * The replay video (its url or size) changed, so the replay fragment refreshes.
 */
public final class ReplayVideoFragment_UpdateEventArgs {
}
