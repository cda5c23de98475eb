package com.yy.mobile.ui.mobilelive.replay.bean.event

/**
 * Posted on the plug-in bus when the replay video starts playing, so the loading view goes away.
 */
class HideLoadingViewEvent
