/*
 * Opens the sponsor entry dialog on the current screen after querying the sponsor core.
 * openSponsorComponent finds a usable FragmentActivity and runs querySponsorInfo(0) on the IO
 * scheduler. It handles the result on the main thread, choosing the initial tab and showing a new
 * MobileLiveSponsorEntryComponentV2. The success and error paths both recheck the activity first,
 * since the user may leave while the request is running.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SponsorUtil {

    /**
     * Returns the foreground activity only when it passes the validity check and is a
     * FragmentActivity, since showing the component needs its supportFragmentManager; otherwise
     * returns null.
     */
    private fun currentFragmentActivity(): FragmentActivity? {
        var activity = YYActivityManager.INSTANCE.getCurrentActivity()
        if (ActivityCheckUtils.isActivityValid(activity) && activity is FragmentActivity) {
            return activity
        }
        return null
    }

    private var defaultTag = "SponsorUtil"

    fun openSponsorComponent() {
        // Without a usable activity, no request is made at all.
        val fragmentActivity = currentFragmentActivity() ?: return
        CoreFactory.getCore(ISponsorCore::class.java)
            .querySponsorInfo(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t: QuerySponsorInfoRsp? ->
                if (!ActivityCheckUtils.isActivityValid(fragmentActivity)) {
                    // This checks the activity captured before the request, not the current one;
                    // if that activity is gone, the response is dropped.
                    MLog.info(defaultTag, "activity not valid, ignore openSponsorComponent")
                    return@subscribe
                }
                // A null response fails this check, so nothing is shown.
                if (t is QuerySponsorInfoRsp) {
                    MLog.info(defaultTag, "#queryModelData : $t")
                    val bundle = Bundle()
                    val mobileLiveSponsorEntryComponent = MobileLiveSponsorEntryComponentV2()
                    // Status 1 opens on the tab given by payType, and any other status opens on
                    // tab 2; for example, status 0 gives tab 2 and isEnable false.
                    if (t.status == 1) {
                        mobileLiveSponsorEntryComponent.setCurrentTab(t.payType)
                    } else {
                        mobileLiveSponsorEntryComponent.setCurrentTab(2)
                    }
                    bundle.putBoolean("isEnable", t.status == 1)
                    // The activity is looked up again, so the dialog goes on whichever screen is
                    // in front now, which may not be the captured one.
                    val currentFragmentActivity =
                        currentFragmentActivity() ?: return@subscribe
                    mobileLiveSponsorEntryComponent.show(currentFragmentActivity.supportFragmentManager, bundle)
                }
            }) { throwable: Throwable ->
                MLog.error(defaultTag, throwable.message)
                if (!ActivityCheckUtils.isActivityValid(fragmentActivity)) {
                    MLog.info(defaultTag, "activity not valid, ignore openSponsorComponent")
                    return@subscribe
                }
                // On failure the dialog still opens on tab 2, but the bundle carries no isEnable
                // entry.
                val bundle = Bundle()
                val mobileLiveSponsorEntryComponent = MobileLiveSponsorEntryComponentV2()
                mobileLiveSponsorEntryComponent.setCurrentTab(2)
                val currentFragmentActivity =
                    currentFragmentActivity() ?: return@subscribe
                mobileLiveSponsorEntryComponent.show(currentFragmentActivity.supportFragmentManager, bundle);
            }
    }
}
