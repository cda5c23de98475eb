/*
 * Opens and closes report dialogs for a channel, a user or a replay capture. Each module is
 * created on first use and kept until the hosting activity is destroyed. The plain report module
 * and the replay report module are held separately. Each has its own destroy observer that
 * releases the module and sets it to null, so the next show call builds a new one. The stop calls
 * only close the current dialog and keep the module.
 */
package com.garvato.core.report

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.yy.mobile.ui.basicfunction.report.ReplayReportModule
import com.yy.mobile.ui.report.ReportModule
import com.yy.mobile.util.log.MLog

class BridgeToReportImpl : IBridgeToReportCore {

    companion object {
        const val TITLE_EXTRA = "data_replay_title"
        const val ID_EXTRA = "data_replay_id"
        const val UID_EXTRA = "data_replay_uid"
    }

    /**
     * Shared by showReport and showReportByUid, and bound to the activity passed on the call that
     * created it.
     */
    private var reportModule: ReportModule? = null
    private var replayReportModule: ReplayReportModule? = null

    override fun stopReport() {
        reportModule?.closeReport()
    }

    override fun showReport(activity: FragmentActivity, topSid: Long, subSid: Long, reportType: Int, withPreference: Boolean) {
        // Only the call that creates the module registers an observer; later calls reuse the
        // module without adding another observer.
        if (reportModule == null) {
            reportModule = ReportModule(activity)
            activity.lifecycle.addObserver(object : LifecycleObserver {// 在UI销毁时将reportModule置空
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    MLog.info("BridgeToReportImpl", " activity destroy")
                    reportModule?.destroy()
                    reportModule = null
                }
            })
        }
        reportModule?.showReportWithPreference(topSid, subSid, reportType, withPreference)
    }

    override fun showReportByUid(activity: FragmentActivity, uid: Long) {
        if (reportModule == null) {
            reportModule = ReportModule(activity)
            activity.lifecycle.addObserver(object : LifecycleObserver {// 在UI销毁时将reportModule置空
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    MLog.info("BridgeToReportImpl", "mReportModule activity destroy")
                    reportModule?.destroy()
                    reportModule = null
                }
            })
        }
        reportModule?.showUserReport(uid)
    }

    override fun showReplay(activity: FragmentActivity, captureTime: Int, path: String, subType: Int) {
        if (replayReportModule == null) {
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    MLog.info("BridgeToReportImpl", "mReplayReportModule activity destroy")
                    replayReportModule?.destroy()
                    replayReportModule = null
                }
            })
            // The title falls back to an empty string when the extra is absent, and the uid extra
            // falls back to 0.
            val intent = activity.intent
            replayReportModule = ReplayReportModule(activity,
                    if (intent.hasExtra(TITLE_EXTRA)) intent.getStringExtra(TITLE_EXTRA) else "",
                    captureTime,
                    intent.getLongExtra(UID_EXTRA, 0),
                    intent.getStringExtra(ID_EXTRA),
                    subType)
        } else {
            // A reused module keeps the title, uid and id it was created with; only the capture
            // time is refreshed.
            replayReportModule?.setCaptureTime(captureTime)
        }
        replayReportModule?.showReportDialog(path)
    }

    override fun stopReplayReport() {
        replayReportModule?.closeReport()
    }
}
