/*
 * Supplies the executor that BaseContext.getBasicExecutor returns; Booster.init installs the
 * implementation.
 */
package com.yy.booster.base

import java.util.concurrent.Executor

interface LoadBasicExecutorListener {
    fun getExecutor(): Executor
}
