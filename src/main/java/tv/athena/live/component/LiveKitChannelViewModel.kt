package tv.athena.live.component

import tv.athena.live.base.mvvm.BaseComponentViewModel

/**
 * View model of the live-kit channel component.
 */
class LiveKitChannelViewModel : BaseComponentViewModel<LiveKitChannelComponent>()
