/*
 * Keeps a newest-first history of installed versions in CommonPref as a JSON list and flags the
 * process as a new or cover install. recordVersion is the only code that writes the history: it
 * prepends the running version unless its code is already listed, then sets one flag. The flags
 * live in memory and start false, so their getters mean something only after recordVersion runs.
 * The index getters re-read preferences on every call.
 */
package com.yy.mobile.baseapi.common

import android.content.Context
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * Maintains a simple record of installed application versions to allow detecting new installs
 * or cover installs (installing a different version). Data is persisted via CommonPref.
 */
object AppVersionManager {
    private const val TAG = "AppVersionManager"
    private const val KEY_STORE_VERSIONS = "key_for_store_versions"

    /**
     * Set only after recordVersion writes a new list; stays null when the running version was
     * already recorded.
     */
    private var lastStoredJson: String? = null

    private var coverInstall = false
    private var newInstall = false

    @JvmStatic
    fun setCoverInstall(value: Boolean) {
        coverInstall = value
    }

    @JvmStatic
    fun setNewInstall(value: Boolean) {
        newInstall = value
    }

    @JvmStatic
    fun loadVersions(): ArrayList<AppVersionInfo> {
        val commonPref = CommonPref.getInstance()
        // A missing key yields "{}", which is treated as an empty history and never parsed.
        val json = commonPref.getString(KEY_STORE_VERSIONS, "{}")
        val list: ArrayList<AppVersionInfo> = try {
            if (json == "{}") ArrayList<AppVersionInfo>() else JsonParser.parseList(json, AppVersionInfo::class.java) as ArrayList<AppVersionInfo>
        } catch (e: Exception) {
            // Unparseable JSON is logged and becomes an empty list, so recordVersion would then
            // flag a new install.
            MLog.errorWithThrowable(TAG, e)
            ArrayList<AppVersionInfo>()
        }
        return list
    }

    @JvmStatic
    fun getCoverInstall(): Boolean = coverInstall

    @JvmStatic
    fun getNewInstall(): Boolean = newInstall

    @JvmStatic
    fun logLastStoredJson() {
        lastStoredJson?.let { logMessage(it) }
    }

    private fun onNewInstall() {
        this.logMessage("new install")
        newInstall = true
    }

    private fun onCoverInstall() {
        this.logMessage("cover install")
        coverInstall = true
    }

    @JvmStatic
    fun recordVersion(context: Context) {
        val versionInfoList = loadVersions()
        val isFirst = versionInfoList.isEmpty()
        val currentVersionCode = VersionUtil.getVersionCode(context)
        var hasCurrent: AppVersionInfo? = null
        for (ver in versionInfoList) {
            if (ver.versionCode == currentVersionCode) {
                hasCurrent = ver
                break
            }
        }
        // Already recorded: nothing is written and neither flag changes.
        if (hasCurrent != null) {
            logMessage("current: " + versionInfoList.getOrNull(0))
            return
        }
        val currentVersion = VersionUtil.getPackageVersionName(context)
        val currentInstallTime = System.currentTimeMillis()
        // Index 0 holds the most recently added version, which getCurrentVersionInfo reads;
        // reinstalling an older listed code leaves index 0 unchanged.
        versionInfoList.add(0, AppVersionInfo(
                currentVersion,
                currentVersionCode,
                currentInstallTime
        ))
        val json = JsonParser.toJson(versionInfoList)
        CommonPref.getInstance().putString(KEY_STORE_VERSIONS, json)
        logMessage(json)
        lastStoredJson = json
        // Example: stored [v2], running v3 gives [v3, v2] and a cover install; an empty history
        // gives a new install.
        if (!isFirst) {
            onCoverInstall()
        } else {
            onNewInstall()
        }
    }


    @JvmStatic
    fun getVersionInfo(index: Int = 0): AppVersionInfo? {
        val list = loadVersions()
        // A negative or out-of-range index returns null instead of throwing.
        return if (list.indices.contains(index)) list[index] else null
    }

    @JvmStatic
    fun getVersionCodeAt(index: Int = 0): Int? {
        val info = getVersionInfo(index)
        return info?.versionCode
    }

    private fun logMessage(msg: String) {
        MLog.info(TAG, msg)
    }

    @JvmStatic
    fun getCurrentVersionCode(): Int? = getVersionCodeAt()

    @JvmStatic
    fun getCurrentVersionInfo(): AppVersionInfo? = getVersionInfo()
}
