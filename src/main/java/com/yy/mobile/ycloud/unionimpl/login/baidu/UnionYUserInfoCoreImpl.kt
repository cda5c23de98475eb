/*
 * Implements IYUserInfoCore with mostly fixed answers and, for one case, a real request. Boolean
 * queries return false or Single.just(false), and several flow methods fail at once with a
 * RuntimeException. getBduidMobStatus alone sends a request, through the base core's getEntCore().
 * On construction the core subscribes to login-account-change events on RxBus through a private
 * EventProxy subclass, and when the new uid is 0 it dismisses the union login prompt.
 */
package com.yy.mobile.ycloud.unionimpl.login.baidu

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.profile.UidType
import io.reactivex.Flowable
import io.reactivex.Single
import velratia.bduid.nano.BduidMobserver
import velratia.userinfoyservice.nano.UserinfoyserviceClient

class UnionYUserInfoCoreImpl : AbstractBaseCore(), IYUserInfoCore {

    override fun isBduidBound(bduid: Long): Boolean {
        return false
    }

    override fun isMyLoginFromBd(bdUid: Long): Single<Boolean> {
        return Single.just(false)
    }

    override fun isUserInfoLoaded(): Boolean {
        return false
    }

    override fun isMobileBound(): Boolean {
        return false
    }

    override fun checkUidBound(uid: Long, uidType: UidType): Single<Boolean> {
        return Single.just(false)
    }

    override fun setUserInfoChanged(isChanged: Boolean) {

    }

    /**
     * Subscribers receive onError straight away, so callers must handle the error path rather than
     * wait for a value.
     */
    override fun checkAuthStatus(uid: Long, uidType: UidType): Single<Boolean> {
        return Single.error(RuntimeException("TODO, Useless In Union Flavor"))
    }

    override fun isUidBlocked(uid: Long): Boolean {
        return false
    }

    override fun queryBduidMobStatus(uid: List<Long>): Flowable<BduidMobserver.IsBDUIDMobRes> {
        return Flowable.error(RuntimeException("TODO, Useless In Union Flavor"))
    }

    /**
     * The only query here that sends a request; the response type passed to sendForSingle selects
     * which reply completes the Single.
     */
    override fun getBduidMobStatus(bduid: Long): Single<BduidMobserver.IsBDUIDMobRes> {
        val req = BduidMobserver.IsBDUIDMobReq()
        // The request takes an array of uids, so the single bduid is wrapped in a one-element
        // array.
        req.uids = longArrayOf(bduid)
        return getEntCore().sendForSingle(BduidMobserver.IsBDUIDMobRes::class.java, req)
    }

    override fun getAuthStatusFlow(uid: Long, uidType: UidType): Flowable<UserinfoyserviceClient.GetAuthStatusRes> {
        return Flowable.error(RuntimeException("TODO, Useless In Union Flavor"))
    }

    override fun getYYUidMobStatus(yyUid: Long): Flowable<BduidMobserver.GetYYUIDMobRes> {
        return Flowable.error(RuntimeException("TODO, Useless In Union Flavor"))
    }

    override fun getMobStatusFlow(uid: Long, uidType: UidType): Flowable<UserinfoyserviceClient.GetMobStatusRes> {
        return Flowable.error(RuntimeException("TODO, Useless In Union Flavor"))
    }

    /**
     * Declared above the init block so that its null initializer runs first; placed below, that
     * initializer would run after init and discard the binder init created.
     */
    private var eventBinder: EventBinderImpl? = null

    /**
     * Binding at construction means the core receives account-change events from the moment it
     * exists, without waiting for an outside onEventBind call.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The same binder is reused across rebinds, so its invoke flag keeps a second bind from
        // registering a duplicate subscription.
        if (eventBinder == null) {
            eventBinder = EventBinderImpl()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    // An account change to uid 0 means logout.
    fun onAccountChanged(args: IAuthClient_onLoginAccountChanged_EventArgs) {
        // Only the logout case (new uid 0) is handled; account changes to any other uid are
        // ignored.
        if (args.newUid == 0L) {
            ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java).dismissPrompt()
        }
    }

    private class EventBinderImpl : EventProxy<UnionYUserInfoCoreImpl>() {

        override fun bindEvent(target: UnionYUserInfoCoreImpl?) {
            // compareAndSet lets only the first bind set the target and register, so repeated
            // onEventBind calls add one RxBus subscription, not several.
            if (invoke.compareAndSet(false, true)) {
                this.target = target

                // The subscription is kept in mSniperDisposableList, and mProjectConsumer hands
                // each event to projectEventConsume.
                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(args: Any?) {
            // Events are handled only while invoke is true, so those arriving before binding are
            // dropped.
            if (invoke.get()) {
                when (args) {
                    is IAuthClient_onLoginAccountChanged_EventArgs -> {
                        // A throwing handler is reported through BusEventErrorHandler with the tag
                        // "loginOut" instead of escaping into the RxBus subscriber.
                        try {
                            target.onAccountChanged(args)
                        } catch (t: Throwable) {
                            BusEventErrorHandler.reportError(target, "loginOut", args, t)
                        }
                    }
                }
            }
        }
    }
}
