/*
 * Defines a base listener for mic status events: every callback is open, takes one sdkwrapper
 * event-args object named eventArgs, and has an empty default body. A subclass overrides only the
 * events it handles, and all others are ignored. The class itself keeps no state and checks no
 * order between callbacks, so any link between related events must be tracked by the subclass.
 */
package tv.athena.live.channel.api.listener

import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAdd2QueueAndChorusEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAddEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchAddEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchLeaveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusDoubleTimeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusForbiddenEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusInvitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusKickAllEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusKickEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusLimitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusListChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusMoveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusMuteEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusOperFailedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusPullPeopleEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusReplyInvitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusSyncEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTimeoutEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTopLeaveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTurnEventArgs

/**
 * Abstract with no abstract members, so it is used only through a subclass or object expression;
 * each default returns at once without touching its argument.
 */
abstract class AbsMicEventHandler {

    open fun onMicStatusReplyInvited(eventArgs: MicStatusReplyInvitedEventArgs) {}

    open fun onMicStatusMove(eventArgs: MicStatusMoveEventArgs) {}

    open fun onMicStatusTurn(eventArgs: MicStatusTurnEventArgs) {}

    open fun onMicStatusKickAll(eventArgs: MicStatusKickAllEventArgs) {}

    open fun onMicStatusInvited(eventArgs: MicStatusInvitedEventArgs) {}

    /**
     * Separate from onMicStatusListChange, so overriding one does not deliver the other's events.
     */
    open fun onMicStatusChange(eventArgs: MicStatusChangeEventArgs) {}

    open fun onMicStatusPullPeople(eventArgs: MicStatusPullPeopleEventArgs) {}

    /**
     * Batch leave and onMicStatusTopLeave arrive through distinct overrides; a subclass that keeps
     * a local list needs both to see departures of either kind.
     */
    open fun onMicStatusBatchLeave(eventArgs: MicStatusBatchLeaveEventArgs) {}

    open fun onMicStatusAdd2QueueAndChorus(eventArgs: MicStatusAdd2QueueAndChorusEventArgs) {}

    open fun onMicStatusForbidden(eventArgs: MicStatusForbiddenEventArgs) {}

    open fun onMicStatusSync(eventArgs: MicStatusSyncEventArgs) {}

    open fun onMicStatusLimited(eventArgs: MicStatusLimitedEventArgs) {}

    open fun onMicStatusMute(eventArgs: MicStatusMuteEventArgs) {}

    open fun onMicStatusKick(eventArgs: MicStatusKickEventArgs) {}

    open fun onMicStatusDoubleTime(eventArgs: MicStatusDoubleTimeEventArgs) {}

    open fun onMicStatusOperFailed(eventArgs: MicStatusOperFailedEventArgs) {}

    /**
     * Single add and onMicStatusBatchAdd arrive through distinct overrides; a subclass that keeps
     * a local list needs both to see additions of either kind.
     */
    open fun onMicStatusAdd(eventArgs: MicStatusAddEventArgs) {}

    open fun onMicStatusBatchAdd(eventArgs: MicStatusBatchAddEventArgs) {}

    open fun onMicStatusTimeout(eventArgs: MicStatusTimeoutEventArgs) {}

    open fun onMicStatusListChange(eventArgs: MicStatusListChangeEventArgs) {}

    open fun onMicStatusTopLeave(eventArgs: MicStatusTopLeaveEventArgs) {}
}
