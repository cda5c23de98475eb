package com.yy.mobile.ui.mobilelive.replay.bean.event

/**
 * Posted on the plug-in bus when the replay controls' close button is tapped.
 */
class ReplayControlFragment_onClickClose_EventArgs
