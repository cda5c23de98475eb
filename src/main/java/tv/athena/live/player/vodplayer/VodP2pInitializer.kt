/*
 * Keeps the P2P engine informed of the device's network type and identity, and relays its share
 * statistics to listeners. doInit stores the context and system services, turns on share
 * statistics on the main looper, registers a connectivity broadcast receiver and schedules a first
 * network check. Each broadcast reschedules that check 500 ms later on the main handler, so a
 * burst of broadcasts collapses into one run. The check classifies the active network into a
 * ShareNetState. Once the user has allowed privacy, it sends that state with the IMSI and device
 * build info through P2pManager.updateAccountInfo. unInit cancels pending checks, unregisters the
 * receiver and clears players and listeners.
 */
package tv.athena.live.player.vodplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.yy.transvod.p2p.AccountInfo
import com.yy.transvod.p2p.OnP2pShareStatsListener
import com.yy.transvod.p2p.P2pManager

import java.util.concurrent.CopyOnWriteArrayList

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.utils.ALog

internal object VodP2pInitializer {

    const val TAG = "VodP2pInitializer"

    /**
     * Each value is the code sent as mNetState. UNKNOWN stays in effect until the first check
     * finds an active network.
     */
    enum class ShareNetState(val value: Long) {
        NETSTATE_WIFI(0L),
        NETSTATE_MOBILE(1L),
        NETSTATE_DISCONNECT(2L),
        NETSTATE_2G(3L),
        NETSTATE_3G(4L),
        NETSTATE_4G(5L),
        NETSTATE_WLAN(6L),
        NETSTATE_5G(7L),
        NETSTATE_CABLE(8L),
        NETSTATE_UNKNOWN(127L)
    }

    private var appContext: Context? = null
    private var connectivityManager: ConnectivityManager? = null
    private var telephonyManager: TelephonyManager? = null

    /**
     * Cached after a subscriber id is first read, and -1 is stored when that id is not numeric.
     */
    private var imsi: Long? = null
    /**
     * Used only in logging: Int.MAX_VALUE marks Wi-Fi, otherwise it holds the raw mobile subtype.
     */
    private var originalNetType: Int? = null
    private var mainHandler: Handler? = null
    private var isInitialized = false
    /**
     * True while the player set is empty, and it only causes a warning in triggerNetChange.
     */
    private var hasNoP2pPlayer = false

    private var hasNetworkStatePermission = false
    private var isUserAllowPrivacy = false
    private var netState = ShareNetState.NETSTATE_UNKNOWN
    /**
     * A set, so adding the same player twice keeps one entry.
     */
    private val players = HashSet<IAthLiveMediaPlayer>()

    /**
     * Copy-on-write, so the forEach loops in the callbacks iterate a snapshot while listeners are
     * added or removed.
     */
    private val shareStatsListeners = CopyOnWriteArrayList<OnP2pShareStatsListener>()
    /**
     * VodPlayerEngineImpl appends each P2P download task id here.
     */
    val taskIds = ArrayList<Long>()

    /**
     * Registered with P2pManager in doInit on the main looper, and it passes every callback on to
     * each registered listener.
     */
    private val shareStatsListener = object : OnP2pShareStatsListener {
        override fun onShareStats(
            playTaskId: Int,
            shareUpStreamFlow: Int,
            shareDownStreamFlow: Int,
            deDupDownStreamFlow: Int
        ) {
            shareStatsListeners.forEach {
                it.onShareStats(playTaskId, shareUpStreamFlow, shareDownStreamFlow, deDupDownStreamFlow)
            }
        }

        override fun onJsonContent(taskId: Int, statsType: Int, json: String?) {
            // Only JSON of stats type 4 is logged and forwarded, and other types are dropped.
            if (statsType == 4) {
                ALog.info(TAG, "p2p.onJsonContent: playTaskId=$taskId, json=$json")
                shareStatsListeners.forEach {
                    it.onJsonContent(taskId, statsType, json)
                }
            }
        }

    }

    private fun hasPhoneStatePermission(): Boolean {
        // Returns false when no context is set, that is before doInit or after unInit.
        return appContext?.let {
            (ContextCompat.checkSelfPermission(it, android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED)
        } ?: false
    }

    private fun registerNetworkReceiver() {
        var intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        appContext?.registerReceiver(networkChangeReceiver, intentFilter)
    }

    private fun triggerNetChange() {
        if (hasNoP2pPlayer) {
            ALog.warn(TAG, "triggerNetChange: current is null p2p player")
        }
        // Clearing all pending messages first means only the last of several quick triggers runs,
        // 500 ms after it. This also drops anything else queued on this handler.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler?.postDelayed(netChangeRunnable, 500)
    }

    private fun unregisterNetworkReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second unInit, and the catch logs that instead of crashing.
        try {
            appContext?.unregisterReceiver(networkChangeReceiver)
        } catch (e: Exception) {
            ALog.error(TAG, "unRegisterNetwork: error: ${Log.getStackTraceString(e)}")
        }
    }

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts are ignored until doInit has set the connectivity manager.
            if (connectivityManager != null) {
                triggerNetChange()
            }
        }
    }

    private val netChangeRunnable = object : Runnable {
        override fun run() {
            // Drops any further queued copy of this runnable, so one check is not followed by a
            // duplicate.
            mainHandler?.removeCallbacks(this)
            // Failures from the system services are logged, so the main thread keeps running.
            try {
                handleNetChange()
            } catch (e: Exception) {
                ALog.error(TAG, "handleNetChange: error: \n${Log.getStackTraceString(e)}")
            }
        }
    }

    private fun getImsi(): Long {
        // A SecurityException or other failure while reading is logged and leaves imsi null, so
        // the next call tries again and this call returns -1.
        if (imsi == null) {
            try {
                // left unset while no subscriber id is available, so a later call tries again
                telephonyManager?.subscriberId?.let {
                    imsi = it.toLongOrNull() ?: -1L
                }
            } catch (e: Exception) {
                ALog.error(TAG, "getImsiSafe: error: $e")
            }
        }
        return imsi ?: -1L
    }

    private fun handleNetChange() {
        // unInit nulls appContext, so a check that was already queued stops here.
        if (appContext == null || connectivityManager == null) {
            ALog.warn(TAG, "handleNetChange: Instance has unInit, ignore!")
            return
        }
        var shareNetChanged = false
        connectivityManager?.let { cm ->
            val netActive = cm.activeNetworkInfo
            // With no active network object, netState keeps its previous value and no update is
            // sent.
            netActive?.let {
                ALog.warn(TAG, "handleNetChange, isConnect=${it.isConnected}, hasNetworkStatePermission=$hasNetworkStatePermission")
                if (it.isConnected) {
                    if (it.type == ConnectivityManager.TYPE_WIFI) {
                        netState = ShareNetState.NETSTATE_WIFI
                        originalNetType = Int.MAX_VALUE
                    } else {
                        // For example, subtype NETWORK_TYPE_LTE maps to 4 and gives NETSTATE_4G.
                        // An unlisted subtype maps to -1 and falls back to NETSTATE_MOBILE.
                        originalNetType = it.subtype
                        netState = when (originalNetType?.let { subtype -> mapNetworkSubtype(subtype) }) {
                            2 -> ShareNetState.NETSTATE_2G
                            3 -> ShareNetState.NETSTATE_3G
                            4 -> ShareNetState.NETSTATE_4G
                            5 -> ShareNetState.NETSTATE_5G
                            else -> ShareNetState.NETSTATE_MOBILE
                        }
                    }
                } else {
                    netState = ShareNetState.NETSTATE_DISCONNECT
                }
                // This is set for connected and disconnected results alike, so every check that
                // finds an active network object pushes account info.
                shareNetChanged = true
            }
        }

        if (shareNetChanged) {
            updateP2pAccountInfo()
        }
    }

    /**
     * Groups TelephonyManager subtypes into the generation numbers 2 to 5 that handleNetChange
     * switches on.
     */
    private fun mapNetworkSubtype(subtype: Int): Int {
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> 2

            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> 3

            TelephonyManager.NETWORK_TYPE_LTE -> 4
            TelephonyManager.NETWORK_TYPE_NR -> 5
            else -> -1//NETWORK_TYPE_UNKNOWN
        }
    }

    private fun updateP2pAccountInfo() {
        // Nothing is sent before consent. updateAllowPrivacy calls this again when consent
        // arrives, carrying the latest netState.
        if (!isUserAllowPrivacy) {
            ALog.warn(TAG, "updateP2pAccountInfo: ignore, cur isUserAllowPrivacy=false")
            return
        }
        val accountInfo = AccountInfo().apply {
            mNetState = netState.value
            // getImsi reads the telephony service, so it is only reached after consent.
            mImsi = getImsi()
            mManufacturer = Build.MANUFACTURER
            mModel = Build.MODEL
        }
        P2pManager.updateAccountInfo(accountInfo)
        ALog.info(TAG, "updateP2pAccountInfo: mNetState=${accountInfo.mNetState} originalNetType=$originalNetType")
    }

    private fun checkNetworkStatePermission() {
        if (!hasNetworkStatePermission && hasPhoneStatePermission()) {
            ALog.info(TAG, "hasNetworkStatePermission, ")
            triggerNetChange()
        }
    }

    fun updateAllowPrivacy(allow: Boolean) {
        ALog.info(TAG, "updateAllowPrivacy: $allow, last=$isUserAllowPrivacy")
        // Only a false-to-true change acts. A later false is logged, but isUserAllowPrivacy stays
        // true.
        if (!isUserAllowPrivacy && allow) {
            isUserAllowPrivacy = allow
            updateP2pAccountInfo()
        }
    }

    fun addPlayer(player: IAthLiveMediaPlayer) {
        if (!players.contains(player)) {
            players.add(player)
        }
        // Recomputed after every add and remove, so it always matches the current set.
        hasNoP2pPlayer = players.size == 0
    }

    fun removePlayer(player: IAthLiveMediaPlayer) {
        players.remove(player)
        hasNoP2pPlayer = players.size == 0
    }

    fun addShareStatsListener(listener: OnP2pShareStatsListener) {
        // Duplicates are skipped, so a listener is notified once per callback.
        if (!shareStatsListeners.contains(listener)) {
            shareStatsListeners.add(listener)
        }
    }

    fun removeShareStatsListener(listener: OnP2pShareStatsListener) {
        shareStatsListeners.remove(listener)
    }

    fun doInit(context: Context, appId: String) {
        // Repeated calls are ignored until unInit resets the flag, so the appId from the first
        // call stays in effect.
        if (isInitialized) {
            ALog.warn(TAG, "doInit: ignore, cur has init")
            return
        }
        ALog.info(TAG, "doInit")
        isInitialized = true
        appContext = context
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        telephonyManager = appContext?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        mainHandler = Handler(Looper.getMainLooper())

        P2pManager.setShareStatsEnable(true)
        // Callbacks arrive on the main looper, the same thread that runs netChangeRunnable.
        P2pManager.setOnP2pShareStatsListener(shareStatsListener, Looper.getMainLooper())

        P2pManager.setAppId(appId)

        // The receiver only covers later changes, so triggerNetChange schedules the initial check.
        registerNetworkReceiver()
        triggerNetChange()
    }

    fun unInit() {
        ALog.info(TAG, "unInit")
        // Cancels a pending network check before the context is dropped.
        mainHandler?.removeCallbacksAndMessages(null)
        unregisterNetworkReceiver()
        appContext = null
        isInitialized = false
        players.clear()
        shareStatsListeners.clear()
    }
}
