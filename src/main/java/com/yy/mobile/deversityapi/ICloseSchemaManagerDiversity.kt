/*
 * Declares the flavor-dependent close-schema contract: a schema can be processed, the close schema
 * read or set, and a page closed.
 */
package com.yy.mobile.deversityapi

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Flavor-dependent handling of close schemas
 */
@FlavorDiffApi
interface ICloseSchemaManagerDiversity {
    fun processSchema(schema: String)

    fun getCloseSchema(): String

    fun closeSchemaPage(activity: Activity?)

    fun setCloseSchema(closeSchema: String?)

}
