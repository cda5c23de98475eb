package com.bd.middleware.publicchat.impl

import com.google.gson.Gson

/**
 * One Gson shared by the module; Gson instances are thread-safe.
 */
internal val mGson = Gson()
