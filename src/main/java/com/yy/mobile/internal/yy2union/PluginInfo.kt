/*
 * Immutable details for one plugin APK: paths, output directory and log id.
 */
package com.yy.mobile.internal.yy2union

import java.io.File

data class PluginInfo(
    val apkPath: String,
    val nativeLibDir: String,
    val optimizedDirectory: File,
    val logId: String
)
