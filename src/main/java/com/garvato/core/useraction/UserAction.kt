/*
 * Base class for reported actions. toJsonStr serializes the concrete subclass's fields with Gson.
 */
package com.garvato.core.useraction

import com.google.gson.GsonBuilder

abstract class UserAction {
    fun toJsonStr(): String {
        return GsonBuilder().create().toJson(this)
    }
}
