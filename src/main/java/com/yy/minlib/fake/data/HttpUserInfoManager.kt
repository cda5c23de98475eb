/*
 * Fetches one user's info over HTTP and keeps each successful result in a process-wide cache keyed
 * by uid. requestUserInfo builds the URL, enqueues an OkHttp call, parses the body with Gson,
 * stores the payload, then hands it to the caller's block on the UI thread. getCachedUserInfo
 * reads the same map, so it returns data only after a request for that uid has succeeded.
 */
package com.yy.minlib.fake.data

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object HttpUserInfoManager {

    const val TAG = "HttpUserInfoManager"

    /**
     * Synchronized because writes come from OkHttp's callback thread while reads can come from any
     * thread.
     */
    private val userInfoCache: MutableMap<Long, FakeUserInfo> = Collections.synchronizedMap(HashMap<Long, FakeUserInfo>())

    fun getCachedUserInfo(uid: Long) = userInfoCache[uid]

    /**
     * 根据uid获取用户信息
     */
    fun requestUserInfo(uid: Long, block: (FakeUserInfo) -> Unit): Call? {
        // A non-positive uid returns null without any request, and block is never called.
        if (uid <= 0) {
            MLog.error(TAG, "uid illegal")
            return null
        }

        val appId = 2
        val uinfoUrl = MiniLibApiProvider.getUinfoUrl()

        // The template's first placeholder receives uid and the second receives appId, which is 2.
        val url = String.format(uinfoUrl, uid, appId)
        // Null when no client is available; no request is made and block is never called.
        val okHttpClient = MiniOkHttpClientUtils.getOkHttpClient() ?: return null
        val request = Request.Builder().url(url).get().build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback{
            override fun onFailure(call: Call, exception: IOException) {
                MLog.error(TAG, "requestLiveUserInfo onFailure errMsg: ${exception.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val data = response.body()?.string() ?: ""
                MLog.info(TAG, "requestLiveUserInfo body: $data, data: $response")
                // Block runs only for HTTP 200 with resCode 0; any other status or code, a network
                // failure or a parse error only logs.
                if (response.code() == 200) {
                    try {
                        val result = Gson().fromJson(data, FakeResult::class.java)
                        if (result.resultCode == 0) {
                            userInfoCache[uid] = result.userInfo
                            runOnUiThread { block(result.userInfo) }
                        }
                    } catch (e : Exception) {
                        MLog.info(TAG, "requestLiveUserInfo fail err: ${e.message}")
                    }


                }


            }

        })

        // Returned so the caller can cancel the pending request.
        return call
    }
}
