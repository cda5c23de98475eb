/*
 * Playback controls an item exposes so the recycler view's detector can start, pause, resume and
 * stop it.
 */
package com.yy.mobile.ui.profile.view;

public interface IBarragePlay {

	void startPlay(String resId);

	void pausePlay();

	void resumePlay();

	void stopPlay();

	void stopAnimation();

	boolean isPlaying();
}
