/*
 * Returns the test or the production value by asking BaseEnv on every call; nothing is cached.
 */
package com.garvato.core.utils

import com.garvato.core.BaseEnv

object EnvUtil {

    fun <T> selectForEnv(testValue: T, prodValue: T): T {
        return when (BaseEnv.instance().shouldUseTestEnv()) {
            true -> testValue
            false -> prodValue
        }
    }
}
