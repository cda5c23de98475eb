/*
 * Sends config-center logging to Android Log under the tag Publess; errors are logged with their
 * throwable and the message err.
 */
package com.garvato.core.config.model

import android.util.Log
import com.example.configcenter.ILog

class PublessLog : ILog {

    override fun d(info: String) {
        Log.i("Publess", info)
    }

    override fun i(info: String) {
        Log.d("Publess", info)
    }

    override fun e(tr: Throwable) {
        Log.e("Publess", "err", tr)
    }
}
