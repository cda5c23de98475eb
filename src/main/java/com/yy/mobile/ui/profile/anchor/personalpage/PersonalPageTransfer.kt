/*
 * Opens an anchor's personal page. It reads the anchor uid from the postcard's extras or URI, then
 * fetches user info and role info together under a 1200 ms timeout. On the main thread it then
 * opens either a guild web page or the "/User/PersonPage" route. The singleton keeps three pieces
 * of state: the in-flight query, whether the last queried user was a union role, and the time of
 * the last failed query, which suppresses jumps for the next 1200 ms.
 */
package com.yy.mobile.ui.profile.anchor.personalpage

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.abtest.personalpage.PersonalPageV84ABTest
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.main.personalpage.IPersonalPageDiversity
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.LinkUriProvider
import com.garvato.core.user.RoleInfoEntity
import com.garvato.core.user.UserInfo
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object PersonalPageTransfer {
    /**
     * Serves both as the query timeout and as the window checked by isInterruptByTime.
     */
    private const val INTERRUPT_INTERVAL_MS = 1200L
    private const val TAG = "PersonalPageTransfer"

    /**
     * Only one query is kept in flight: each new request disposes the previous one, so its
     * callbacks never run.
     */
    private var disposable: Disposable? = null

    /**
     * Set only on the error path; starting at 0 leaves isInterruptByTime false until the first
     * failure.
     */
    private var preContinueTime: Long = 0L

    private val isInterruptByTime: Boolean
        get() {
            // Example: a failure at t=10000 and a success at t=10500 give 500 < 1200, so that
            // success is dropped.
            val duration = System.currentTimeMillis() - preContinueTime
            if (duration < INTERRUPT_INTERVAL_MS) return true
            return false
        }

    private fun logInterrupt() {
        MLog.error(TAG, "isInterruptByTime, mPreContinueTime:$preContinueTime, duration:${System.currentTimeMillis() - preContinueTime}")
    }

    /**
     * False until a query succeeds.
     */
    private var isUnionRole: Boolean = false

    val isAnchorV84: Boolean
        get() {
            // True only when the A/B test is on and the most recent query reported a union role.
            return isPersonalPageV84Enabled && isUnionRole
        }

    val isPersonalPageV84Enabled: Boolean
        get() = Kinds.of(PersonalPageV84ABTest::class.java).isNewPersonalPage()

    fun gotoNewPersonPage(context: Context?, postcard: Postcard) {
        MLog.info(TAG, "gotoNewPersonPage")
        val preTime: Long = System.currentTimeMillis()
        val runActivity: Activity? = YYActivityManager.INSTANCE.getCurrentActivity()
        // A missing key reads as 0 and absent extras give null; both fail isValidUid, so the URI
        // query is tried next.
        var uid: Long? = postcard.extras?.getLong("extra_anchor_uid")
        if (!isValidUid(uid)) {
            // A missing parameter gives null, and a non-numeric value is caught here and also
            // becomes null.
            uid = try {
                postcard.uri?.getQueryParameter("extra_anchor_uid")?.toLong()
            } catch (e: NumberFormatException) {
                null
            }
            MLog.info(TAG, "get uid from uri, uid: $uid")
        }
        if (uid == null || !isValidUid(uid)) {
            MLog.error(TAG, "uid is invalid")
            return
        }
        isPersonalPageV84Enabled.ifElse({
            toNewPersonByOldUnion(uid, preTime, runActivity, context, postcard)
        }, {
            toNewPersonByOldUnion(uid, preTime, runActivity, context, postcard)
        })
    }

    private fun toNewPersonByOldUnion(uid: Long, longTime: Long, runActivity: Activity?, context: Context?, postcard: Postcard) {
        // Cancels a pending query so that a quick second request cannot navigate twice.
        disposable?.dispose()
        // When queryInfo returns null because there is no user core, no navigation happens at all.
        disposable = queryInfo(uid)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    MLog.info(TAG, "run cost:${System.currentTimeMillis() - longTime}, disposable: ${disposable}")
                    val userInfo = it.first
                    val roleEntity = it.second
                    updateUnionState(roleEntity)
                    val currentActivity = YYActivityManager.INSTANCE.getCurrentActivity()
                    // Drops the result if the user has left the activity where the request began,
                    // unless they are now on the main activity.
                    if (runActivity != currentActivity && currentActivity != YYActivityManager.INSTANCE.getMainActivity()) {
                        MLog.error(TAG, "runActivity is not same as currentActivity, interrupt..")
                    } else if (checkDiversity(roleEntity.isUnion)) {
                        if (!isInterruptByTime) {
                            gotoH5Union(currentActivity, userInfo.yyId)
                        } else {
                            logInterrupt()
                        }
                    } else {
                        if (isInterruptByTime) {
                            logInterrupt()
                        } else {
                            jumpByUri(context, postcard, userInfo)
                        }
                    }
                    // Cleared only after a success or error callback; when both requests complete
                    // empty, neither callback runs.
                    disposable = null
                }, {
                    // Reached on a timeout or on a failure of either request. It still navigates,
                    // with no user info, which skips the diversity check in jumpByUri. Recording
                    // the time afterwards suppresses a later successful jump within 1200 ms.
                    isUnionRole = false
                    jumpByUri(context, postcard, null)
                    preContinueTime = System.currentTimeMillis()
                    MLog.errorWithThrowable(TAG, it)
                    disposable = null
                })
        MLog.debug(TAG, "mDisposable: $disposable")
    }

    private fun updateUnionState(entity: RoleInfoEntity) {
        // Kept on the singleton. The value read by isAnchorV84 comes from the last successful
        // query, and is cleared on the error path.
        isUnionRole = entity.isUnion
    }

    /**
     * Without the diversity core the union flag passes through unchanged. With it, both must be
     * true; for example, a union role with diversity disabled returns false and takes the page
     * route.
     */
    private fun checkDiversity(b: Boolean): Boolean {
        var result = b
        val core = CoreFactory.getCore(IPersonalPageDiversity::class.java)
        if (core != null) {
            result = core.isDiversityEnabled() && b
        }
        return result
    }


    private fun jumpByUri(context: Context?, postcard: Postcard, userInfo: UserInfo?) {
        MLog.info(TAG, "gotoNewPersonPage -> postcard:$postcard")
        // Navigation is skipped when the diversity core says to show diversity, which needs a
        // non-null context and user info.
        if (CoreFactory.getCore(IPersonalPageDiversity::class.java) != null
                && context != null && userInfo != null
                && CoreFactory.getCore(IPersonalPageDiversity::class.java).shouldShowDiversity(context, userInfo)) return

        // Reflects isUnionRole as set by the latest query, so it is false after an error.
        postcard.withBoolean("extra_is_anchor_v84", isAnchorV84)
        // set params
        if (!postcard.extras.containsKey("extra_anchor_uid") && postcard.uri != null) {
            postcard.uri?.queryParameterNames?.forEach { key ->
                val value = postcard.uri.getQueryParameter(key)
                // Empty values are skipped.
                if (!value.isNullOrEmpty()) {
                    when (key) {
                        "extra_anchor_uid" -> {
                            // Each known key is stored with its own type. Unparsable numbers
                            // become 0, and booleans are true only for "true", ignoring case.
                            postcard.withLong(key, value.toLongOrNull() ?: 0)
                        }

                        "support_right_slide_back", "isanchor" -> {
                            postcard.withBoolean(key, value.toBoolean())
                        }

                        "extra_person_source" -> {
                            postcard.withString(key, value)
                        }

                        "extra_tab_id" -> {
                            postcard.withInt(key, value.toIntOrNull() ?: 0)
                        }

                        else -> {
                            postcard.withString(key, value)
                        }
                    }
                }
            }
        }

        MLog.info(TAG, "jump by uri, current bundle: ${postcard.extras}")
        // Builds a new postcard for a fixed path, carrying over the incoming extras, transition
        // animations and flags.
        ARouter.getInstance().build("/User/PersonPage")
                .with(postcard.extras)
                .withTransition(postcard.enterAnim, postcard.exitAnim)
                .withFlags(postcard.flags)
                .navigation(context)
    }


    private fun gotoH5Union(activity: Activity, uid: Long) {

        // The uid parameter receives the user's yyId, which the caller passes in place of the
        // anchor uid.
        val url = String.format(LinkUriProvider.guildUrl, uid)
        MLog.info(TAG, "gotoH5Union -> $url")
        NavigationUtils.openWebView(activity, url)
    }

    /**
     * Returns null when no user core exists. The zip emits only when both sources succeed.
     */
    private fun queryInfo(uid: Long): Maybe<Pair<UserInfo, RoleInfoEntity>>? {

        val userCore = ICoreManagerBase.getUserCore()
        if (userCore != null) {
            val userInfoMono = userCore.getUserInfoMaybe(uid)
                    .doOnError {
                        MLog.error(TAG, "requestDetailUserInfo is error,$it")
                    }

            val roleInfoMono = userCore.getRoleInfo(uid).toMaybe()
                    .doOnError {
                        MLog.error(TAG, "queryRoleInfo is error,$it")
                    }

            // Exceeding 1200 ms raises a timeout error, which goes to the error callback.
            return Maybe.zip(
                    userInfoMono, roleInfoMono,
                    BiFunction { userInfo: UserInfo, roleInfo: RoleInfoEntity -> Pair(userInfo, roleInfo) }
            ).timeout(INTERRUPT_INTERVAL_MS, TimeUnit.MILLISECONDS)
        }
        return null

    }

    private fun isValidUid(uid: Long?): Boolean {
        // Only positive values count as valid, so 0 and negative uids are rejected.
        if (uid != null && uid > 0L) return true
        return false
    }
}
