/*
 * Moves OkHttp callbacks onto the main thread. Calls already on the main looper go straight to
 * deliverFailure or deliverResponse; others are posted through a main-looper Handler. Response
 * bodies are read fully on the calling thread before posting.
 */
package com.yy.minlib.http

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 确保最后回调是在主线程执行
 */
abstract class UICallback: Callback {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            deliverFailure(call, e)
        } else {
            mainHandler.post(object: Runnable {
                override fun run() {
                    deliverFailure(call, e)
                }

            })
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            deliverResponse(call, response)
        } else {
            // Read the body here on the worker thread so the main thread gets it already in memory.
            val buffered = try {
                // peekBody(Long.MAX_VALUE) reads the whole body into memory, so large responses
                // are held entirely.
                response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
            } catch (e: IOException) {
                response.close()
                // A read failure goes down the failure path instead, so the subclass gets
                // deliverFailure and never a half-read response.
                onFailure(call, e)
                return
            }
            // The original response is closed once copied; the buffered copy does not depend on
            // the connection.
            response.close()
            mainHandler.post(object: Runnable {
                override fun run() {
                    deliverResponse(call, buffered)
                }

            })
        }
    }

    abstract fun deliverFailure(call: Call, e: IOException)

    abstract fun deliverResponse(call: Call, response: Response)
}
