package tv.athena.live.component.roominfo

import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.component.YYStartLiveComponent

/**
 * View model of the start-live component.
 */
class YYStartLiveViewModel : BaseComponentViewModel<YYStartLiveComponent>()
