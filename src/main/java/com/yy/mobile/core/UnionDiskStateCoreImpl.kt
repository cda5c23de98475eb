/*
 * Keeps per-file entries in CommonPref. writeValue stores storeKey under the file name. remove
 * clears four suffixed pointer entries (_unzip_md5, _unzip, _download, _download_md5), each
 * together with the pref whose key is the pointer's stored value. contains reports a file only by
 * its _download entry.
 */
package com.yy.mobile.core

import android.text.TextUtils

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.disk.IPreloadResourceCore
import com.yy.mobile.framework.unionapi.IUnionDiskStateCore
import com.yy.mobile.util.pref.CommonPref

class UnionDiskStateCoreImpl: IUnionDiskStateCore {
    var commonPref = CommonPref.getInstance()


    override fun writeValue(fileName: String, storeKey: String) {
        commonPref.put(fileName, storeKey)

    }

    override fun remove(fileName: String) {
        if (commonPref.contains(fileName + "_unzip_md5")) {
            // The stored value is read and its entry removed before the pointer itself. Removing
            // the pointer first would lose the key of the target.
            commonPref.remove(commonPref.get(fileName + "_unzip_md5"))
            commonPref.remove(fileName + "_unzip_md5")
        }
        if (commonPref.contains(fileName + "_unzip")) {
            commonPref.remove(commonPref.get(fileName + "_unzip"))
            commonPref.remove(fileName + "_unzip")
        }

        if (commonPref.contains(fileName + "_download")) {
            var downloadKey = commonPref.get(fileName + "_download")
            if (!TextUtils.isEmpty(downloadKey)) {
                // replace drops every occurrence of "_download", not only a trailing one, so
                // "abc_download" becomes "abc".
                val url = downloadKey.replace("_download", "")

                val service: IPreloadResourceCore? = DartsApi.getDartsNullable(IPreloadResourceCore::class.java)
                // Without a registered IPreloadResourceCore nothing is preloaded, but the entries
                // below are still removed.
                service?.preloadResource(url)
            }

            commonPref.remove(commonPref.get(fileName + "_download"))
            commonPref.remove(fileName + "_download")
        }
        if (commonPref.contains(fileName + "_download_md5")) {
            commonPref.remove(commonPref.get(fileName + "_download_md5"))
            commonPref.remove(fileName + "_download_md5")
        }
    }

    override fun contains(fileName: String): Boolean {
        // Only the _download entry counts, so a file with just an _unzip entry gives false.
        if(commonPref.contains(fileName + "_download")) {
            return true
        }
        return false
    }

    override fun clear() {

    }

    override fun isAvailable(): Boolean {
        return true
    }
}
