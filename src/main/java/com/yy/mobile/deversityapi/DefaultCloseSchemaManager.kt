/*
 * Provides an implementation of the close-schema contract that does nothing: every call is
 * ignored, no state is kept, and getCloseSchema returns an empty string.
 */
package com.yy.mobile.deversityapi

import android.app.Activity

import com.yy.android.sniper.api.darts.DartsTransfer

/**
 * 空的实现
 */
class DefaultCloseSchemaManager : DartsTransfer(), ICloseSchemaManagerDiversity {

    override fun processSchema(schema: String) {
    }

    override fun getCloseSchema(): String {
        return ""
    }

    override fun closeSchemaPage(activity: Activity?) {
    }

    override fun setCloseSchema(value: String?) {
    }
}
