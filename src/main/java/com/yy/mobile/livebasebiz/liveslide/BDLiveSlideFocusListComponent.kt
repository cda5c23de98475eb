package com.yy.mobile.livebasebiz.liveslide

import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent

/**
 * The slide-in anchor list of the Baidu flavours (HAOKAN, MOBILEBAI, LITE), which
 * BdLiveSlideStyleCoreImpl creates with the room's template root.
 */
class BDLiveSlideFocusListComponent : LiveSlideFocusListComponent()
