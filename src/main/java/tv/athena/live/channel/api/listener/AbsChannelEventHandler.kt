/*
 * Defines a base listener for channel events in which every callback is an open method with an
 * empty body, so a subclass overrides only the events it cares about and the rest are dropped.
 * Callbacks take sdkwrapper event-args objects, a JoinResult, or nested types of AthReportEvent,
 * AthSessEvent and AthSvcEvent from signalapi. The class holds no state and checks no order
 * between callbacks.
 */
package tv.athena.live.channel.api.listener

import com.yy.mobile.sdkwrapper.valrelin.event.AdminChangeNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.BulletinChangeNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUserRoleEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.CommonAuthUnicastEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.PullPeopleEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UpdateBulletinResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.signalapi.entity.AthReportEvent
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSvcEvent

/**
 * Being abstract with only default methods, it needs a subclass or object expression to be
 * created; overriding a method replaces the no-op, and calling super from an override adds
 * nothing.
 */
abstract class AbsChannelEventHandler {

    ///////////////////////////////////////////////////////频道信道事件///////////////////////////////////////////////////////

    open fun onJoinResult(joinResult: JoinResult) {}

    open fun onOnlineStatChange(onlineStatChangeArgs: OnlineStatChangeEventArgs) {}

    open fun onSessUpdateUserPerm(sessUpdateUserPermEventArgs: SessUpdateUserPermEventArgs) {}

    open fun onAdminChangeNotify(adminChangeNotifyEventArgs: AdminChangeNotifyEventArgs) {}

    open fun onBulletinChangeNotify(bulletinChangeNotifyEventArgs: BulletinChangeNotifyEventArgs) {}

    open fun onOnlineUserChangeNotify(onlineUserChangeNotifyEventArgs: OnlineUserChangeNotifyEventArgs) {}

    open fun onQueryUserStruct(queryUserStructEventArgs: QueryUserStructEventArgs) {}

    open fun onUpdateBulletinRes(updateBulletinResEventArgs: UpdateBulletinResEventArgs) {}

    open fun onChangeUserRole(changeUserRoleEventArgs: ChangeUserRoleEventArgs) {}

    open fun onCommonAuthUnicast(commonAuthUnicastEventArgs: CommonAuthUnicastEventArgs) {}

    open fun onUserRoleChange(userRoleChangeEventArgs: UserRoleChangeEventArgs) {}

    open fun onUserInfoChange(userInfoChangeEventArgs: UserInfoChangeEventArgs) {}


    /**
     * From here to onSvcChannelBroadcastText the arguments are signalapi entity classes rather
     * than the sdkwrapper args used above, so overrides here import and read different types.
     */
    open fun onReportTimeout(reportTimeout: AthReportEvent.ETReportTimeout) {}

    /**
     * Unlike its neighbours this callback receives a bare Long named leave instead of an event
     * object, so any meaning of the value is set by whoever calls it.
     */
    open fun onChannelEvent(leave: Long) {}

    open fun onUpdateChInfo(updateChInfo: AthSessEvent.EUpdateChInfo) {}

    open fun onSvcChannelBroadcastText(svcChannelBroadcastText: AthSvcEvent.ETSvcChannelBroadcastText){}

    ///////////////////////////////////////////////////////踢人///////////////////////////////////////////////////////
    open fun onKickOffSubChannelNotify(kickOffSubChannelNotifyEventArgs: KickOffSubChannelNotifyEventArgs) {}

    /**
     * The argument type is KickOffnotifyEventArgs with a lowercase n, as imported, and an override
     * must use that exact name to match.
     */
    open fun onKickOffNotify(kickOffNotifyEventArgs: KickOffnotifyEventArgs) {}

    open fun onMultiKickOffNotify(multiKickOffNotifyEventArgs: MultiKickOffNotifyEventArgs) {}

    /**
     * The multi-kick notify and result callbacks are separate overrides, so handling one does not
     * handle the other.
     */
    open fun onMultiKickOffRes(multiKickOffResEventArgs: MultiKickOffResEventArgs) {}

    ///////////////////////////////////////////////////////子频道///////////////////////////////////////////////////////

    open fun onFetchSubChInfo(fetchSubChInfoEventArgs: FetchSubChInfoEventArgs) {}

    open fun onPullPeople(pullPeopleEventArgs: PullPeopleEventArgs) {}
}
