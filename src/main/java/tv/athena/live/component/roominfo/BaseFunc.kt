/*
 * Base for the feature objects that a room-info view model binds to a component. The app-status
 * and network hooks do nothing unless a feature overrides them.
 */
package tv.athena.live.component.roominfo

import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.status.ApplicationStatus

/**
 *
 * Function基类
 */
abstract class BaseFunc {

    abstract fun bindComponent(component: RoomInfoComponent?)

    abstract fun unbindComponent(component: RoomInfoComponent?)

    open fun handleAppStatus(applicationStatus: ApplicationStatus){

    }

    open fun onNetworkChanged(connected: Boolean) {

    }
}
