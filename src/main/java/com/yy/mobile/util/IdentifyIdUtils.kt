/*
 * Supplies device identifiers (IMEI through HiidoSDK, a cached oaid, and the Android ID). Each
 * getter returns an empty string unless MiscUtils reports that privacy is allowed.
 */
package com.yy.mobile.util

import android.text.TextUtils

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.inner.implementation.CommonFiller
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.pref.CommonPref

object IdentifyIdUtils {
    /**
     * oaid
     */
    const val PREF_KEY_OAID = "identify_id_oaid"

    /**
     * Loaded from CommonPref when the object first loads; saveOaid keeps this copy and the
     * preference in step.
     */
    private var cachedOaid = CommonPref.getInstance().getString(PREF_KEY_OAID, "")

    @JvmStatic
    fun saveOaid(pOaid: String) {
        // Empty input is ignored, and saving the same value again skips the preference write.
        if (!TextUtils.isEmpty(pOaid) && cachedOaid != pOaid) {
            cachedOaid = pOaid
            CommonPref.getInstance().putString(PREF_KEY_OAID, cachedOaid)
        }
    }

    @JvmStatic
    fun getImei(): String {
        if (!MiscUtils.isPrivacyAllowed()) {
            return ""
        }
        // A null device id from the SDK is turned into an empty string, so callers never receive
        // null.
        return HiidoSDK.instance().getDeviceId(
            BasicConfig.getInstance().appContext
        ) ?: ""
    }

    @JvmStatic
    fun getOaid(): String {
        if (!MiscUtils.isPrivacyAllowed()) {
            return ""
        }
        return cachedOaid ?: ""
    }

    @JvmStatic
    fun getAndroidId(): String {
        if (!MiscUtils.isPrivacyAllowed()) {
            return ""
        }
        return CommonFiller.getAndroidId(BasicConfig.getInstance().appContext) ?: ""
    }
}
