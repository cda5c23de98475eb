package com.yy.mobile.config

internal object QosManager {
    // Archive state
    const val codeOne = 50038

    // screen recorder state
    const val codeTwo = 50021
}
