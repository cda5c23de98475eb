/*
 * Reads a "next" parameter from the postcard's uri; when there is no uri, it reads the extras and
 * then the path. It Base64-decodes the value and routes to the decoded target through ARouter,
 * using the current activity. A "delay" value in seconds postpones that second navigation on an
 * RxJava timer, and zero, negative or unparsable delays navigate at once. Decoding and navigation
 * errors are logged rather than thrown.
 */
package com.yy.mobile.router

import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

import io.reactivex.Single

import java.util.concurrent.TimeUnit

/**
 * After navigation, follows a Base64-encoded "next" scheme carried in the uri or extras.
 */
class NextSchemeNavigationCallback : NavigationCallback {

    private companion object {
        const val TAG = "NextSchemeNavigationCallback"

        const val PARAM_NEXT = "next"

        /**
         * Delay before following next, in seconds; navigateToNext multiplies it by 1000.
         */
        const val PARAM_DELAY = "delay"
    }

    /**
     * Only non-activity routes are handled at lookup time; onArrival handles postcards of any
     * route type.
     */
    override fun onFound(postcard: Postcard?) {
        if (postcard != null && postcard.type != RouteType.ACTIVITY) {
            handlePostcard(postcard)
        }
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
        if (postcard == null) return
        handlePostcard(postcard)
    }

    override fun onInterrupt(postcard: Postcard?) {
    }

    /**
     * A uri on the postcard takes priority, and its extras are then not read. Without a uri, a
     * non-empty next string in the extras wins; only when that is missing is the path parsed as a
     * Uri to look for a next query parameter.
     */
    private fun handlePostcard(postcard: Postcard) {
        val uri = postcard.uri
        if (uri == null) {
            if (handleBundle(postcard.extras)) {
                return
            }
            val parse = Uri.parse(postcard.path)
            handleNextUri(parse)
        } else {
            handleNextUri(uri)
        }
    }

    private fun handleNextUri(uri: Uri) {
        val next = uri.getQueryParameter(PARAM_NEXT)
        // A missing or empty next parameter ends handling, so ordinary routes pass through
        // untouched.
        if (next.isNullOrEmpty()) return

        val delay = parseDelay(uri)
        MLog.infoTagged(TAG, "[processNextScheme] delay:%s -> %s", delay, next)

        processNextScheme(next, delay)
    }

    private fun handleBundle(bundle: Bundle?): Boolean {
        val next = bundle?.getString(PARAM_NEXT)
        if (next.isNullOrEmpty()) {
            return false
        }

        // The non-null assertion holds because a non-empty next can only come from a non-null
        // bundle. Bundle.getFloat yields 0f when no delay is stored, which means immediate
        // navigation.
        processNextScheme(
            next,
            bundle!!.getFloat(PARAM_DELAY)
        )

        return true
    }

    private fun processNextScheme(nextScheme: String, delay: Float) {
        try {
            val encodeUri = Base64Utils.decode(nextScheme, Base64Utils.DEFAULT)
            val decode = String(encodeUri)
            // Input that decodes to zero bytes yields an empty string and only produces a warning.
            if (decode.isEmpty()) {
                MLog.warn(TAG, "[processNextScheme]nextScheme is empty after Base64 decoded")
            } else {
                navigateToNext(decode, delay)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    private fun stripNextParams(uri: Uri): String {
        var newUriStr = uri.toString()
        val nextStr = uri.getQueryParameter(PARAM_NEXT)
        if (!nextStr.isNullOrEmpty()) {
            val nextStartIndex = newUriStr.indexOf("&next=")
            val nextEndIndex = nextStartIndex + 6 + nextStr.length - 1
            newUriStr = newUriStr.removeRange(nextStartIndex, nextEndIndex)

            val delayStr = uri.getQueryParameter(PARAM_DELAY)
            if (!delayStr.isNullOrEmpty()) {
                val delayStartIndex = newUriStr.indexOf("&delay=")
                val delayEndIndex = delayStartIndex + 7 + delayStr.length - 1
                newUriStr = newUriStr.removeRange(delayStartIndex, delayEndIndex)
            }
            MLog.infoTagged(TAG, "covert newUriStr:%s to continue", newUriStr)
        }
        return newUriStr
    }

    private fun parseDelay(uri: Uri): Float {
        return try {
            // A non-numeric value such as "abc" becomes null in toFloatOrNull and falls back to
            // 0f; any exception while reading the parameter also yields 0f.
            uri.getQueryParameter(PARAM_DELAY)?.toFloatOrNull() ?: 0f
        } catch (e: Throwable) {
            0f
        }
    }

    private fun navigateToNext(target: String, delay: Float) {
        val data = Uri.parse(target)
        // Example: a delay of 1.5 schedules the navigation after 1500 ms, while a delay of 0 or -2
        // navigates immediately.
        if (delay <= 0f) {
            MLog.infoTagged(TAG, "[toNext] %s", target)
            ARouter.getInstance().build(data).navigation(YYActivityManager.INSTANCE.currentActivity)
        } else {
            Single.timer((delay * 1000).toLong(), TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        MLog.infoTagged(TAG, "[toNext] %s", target)
                        ARouter.getInstance().build(data).navigation(YYActivityManager.INSTANCE.currentActivity)
                    },
                    {
                        MLog.errorWithThrowable(TAG, it)
                    }
                )
        }
    }
}
