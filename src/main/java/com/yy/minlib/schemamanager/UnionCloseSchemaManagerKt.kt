/*
 * Holds the log tag used by the schema manager in this package.
 */
@file:JvmName("UnionCloseSchemaManagerKt")

package com.yy.minlib.schemamanager

const val TAG = "UnionCloseSchemaManager"
