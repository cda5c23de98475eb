/*
 * Holds the free-data settings and persists them as one JSON string in CommonPref under a fixed
 * key. restore first sets resource-based defaults. When a stored string exists, it parses that
 * string on the io scheduler, copies the six values over this instance and emits the same
 * instance. save serializes this instance on io and writes it on the main thread only when it is
 * non-empty and differs from what is stored.
 */
package com.garvato.core.wspx

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The serialized names are the JSON keys that save writes and restore reads back, so renaming a
 * property leaves stored data readable.
 */
class Config : IFreeDataServiceConfig {

    /**
     * Transient makes Gson skip the context, so it is not written to or read from the stored JSON.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    private val mContext: Context = BasicConfig.getInstance().appContext

    @SerializedName("mEnabled")
    override var enabled: Boolean = false

    @SerializedName("mThreshold")
    override var threshold: Int = 0

    @SerializedName("mTipsWithAd")
    override var tipsWithAd: Boolean = false

    @SerializedName("mGuideConfirmTitle")
    override var guideConfirmTitle: String = ""

    @SerializedName("mTipsFirst")
    override var tipsFirst: String = ""

    @SerializedName("mTipsThreshold")
    override var tipsThreshold: String = ""

    /**
     * Callers must subscribe and use the emitted instance. When a stored string exists, the fields
     * change only once the flowable runs, after the defaults are set.
     */
    fun restore(): Flowable<Config> {
        // Defaults, replaced by the stored config if one was saved earlier
        enabled = true
        threshold = 180
        guideConfirmTitle = mContext.getString(R.string.wspx_btn_confirm)
        tipsFirst = mContext.getString(R.string.wspx_guide_tips_first)
        tipsThreshold = mContext.getString(R.string.wspx_guide_tips_threshold)
        val jStr = CommonPref.getInstance().getString(KEY_FREE_DATA_CONFIG)
        if (jStr != null) {
            return Flowable.just(jStr)
                .observeOn(Schedulers.io())
                .flatMap {
                    // Gson builds the copy through the no-argument constructor. A key missing from
                    // the JSON therefore leaves false, 0 or an empty string there, and that value
                    // then overwrites the default set above.
                    val config = Gson().fromJson(it, Config::class.java)
                    enabled = config.enabled
                    threshold = config.threshold
                    guideConfirmTitle = config.guideConfirmTitle
                    tipsWithAd = config.tipsWithAd
                    tipsFirst = config.tipsFirst
                    tipsThreshold = config.tipsThreshold
                    MLog.info(
                        TAG,
                        "restore enable = $enabled, threshold = $threshold, guideConfirmTitle = $guideConfirmTitle, tipsWithAd = $tipsWithAd, tipsFirst = $tipsFirst, tipsThreshold = $tipsThreshold"
                    )
                    NewFreeDataServiceMgr.markConfigRead()
                    Flowable.just(this)
                }
        }
        return Flowable.just(this)
    }


    fun save() {
        Flowable.just(this)
            .observeOn(Schedulers.io())
            .flatMap {
                MLog.info(
                    TAG,
                    "config:$it"
                )
                val gStr = Gson().toJson(it)
                MLog.info(TAG, "gson:$gStr")
                Flowable.just(gStr)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val oldJStr = CommonPref.getInstance().getString(KEY_FREE_DATA_CONFIG)
                MLog.info(TAG, "save oldJStr = $oldJStr")
                // Skips the write when serialization yields an empty string or the stored value is
                // already identical.
                if (!TextUtils.isEmpty(it) && oldJStr != it) {
                    CommonPref.getInstance().putString(KEY_FREE_DATA_CONFIG, it)
                }
            }, RxUtils.errorConsumer(TAG))
    }

    override fun toString(): String {
        return "Config(enable=$enabled, guideConfirmTitle='$guideConfirmTitle', threshold=$threshold, tipsFirst='$tipsFirst', tipsThreshold='$tipsThreshold', tipsWithAd=$tipsWithAd, mContext=$mContext)"
    }

    companion object {
        private const val TAG = "NewFreeDataServiceMgr"
        private const val KEY_FREE_DATA_CONFIG = "wspx_key_config"
    }
}
