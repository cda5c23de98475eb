package com.yy.mobile.ui.mobilelive.replay.bean.event

/**
 * Posted on the plug-in bus when the replay video area is tapped.
 */
class ReplayVideoFragment_VideoAreaClick_EventArgs
