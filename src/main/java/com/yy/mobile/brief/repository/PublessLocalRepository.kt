/*
 * Mirrors another repository into a private SharedPreferences file and replays that file to its
 * own listener. setRepository forwards every result of the wrapped source to the current listener
 * and, on success, writes the string map on an IO thread; observe reads all saved entries on an IO
 * thread and reports them. Results forwarded before observe sets the listener are not delivered,
 * but are still saved.
 */
package com.yy.mobile.brief.repository

import com.yy.mobile.brief.repository.IRepository.DataListener

import android.content.Context
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * @suppress
 */
internal class PublessLocalRepository : IRepository<Map<String, String>?> {

    private companion object {
        private const val TAG = "PublessRepository"
    }

    private var source: IRepository<Map<String, String>?>? = null

    /**
     * Only one listener is kept; a later observe call replaces it.
     */
    private var listener: DataListener<Map<String, String>?>? = null
    private val mPref = SharedPreferencesUtils.getSharedPreferences(
        BasicConfig.getInstance().appContext,
        "brief_publess",
        Context.MODE_PRIVATE
    )

    fun setRepository(repository: IRepository<*>) {
        // An exception from the source's observe is swallowed here.
        runCatching {
            source = repository as IRepository<Map<String, String>?>
            repository.observe(object : DataListener<Map<String, String>?> {
                override fun onData(data: Map<String, String>?, code: Int) {
                    // Failures are forwarded too, before the code check.
                    listener?.onData(data, code)
                    if (code != IRepository.SUCCESS) {
                        return
                    }
                    val start = System.currentTimeMillis()
                    val keys = data?.keys
                    // A null or empty map schedules no write.
                    if (!keys.isNullOrEmpty()) {
                        Completable.create {
                            val editor = mPref.edit()
                            keys.forEach { key ->
                                editor.putString(key, data?.get(key))
                            }
                            editor.apply()
                        }
                            .subscribeOn(Schedulers.io())
                            .subscribe(Functions.EMPTY_ACTION, RxUtils.errorConsumer(TAG))
                    }
                    MLog.info(
                        TAG,
                        "save to local cost:%s",
                        System.currentTimeMillis() - start
                    )
                }
            })
        }
    }

    override fun observe(listener: DataListener<Map<String, String>?>) {
        this.listener = listener
        val start = System.currentTimeMillis()
        Single.create<Map<String, String>?> {
            // Saved values are passed on through an unchecked cast.
            it.onSuccess(mPref.all as Map<String, String>)
        }.subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                MLog.info(TAG, "result -> %s", it)
                // No observeOn is applied, so the listener is called on an IO thread.
                listener.onData(it, IRepository.SUCCESS)
            }, Consumer {
                // A read error reaches the listener as null data with FAILURE.
                listener.onData(null, IRepository.FAILURE)
            })
        MLog.info(TAG, "read from local cost:%s", System.currentTimeMillis() - start)
    }
}
