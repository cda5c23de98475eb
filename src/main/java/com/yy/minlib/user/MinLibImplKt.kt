/*
 * Holds only a file-private log tag, exposed to Java under the class name MinLibImplKt.
 */
@file:JvmName("MinLibImplKt")

package com.yy.minlib.user

private const val TAG: String = "MinLibImpl"
