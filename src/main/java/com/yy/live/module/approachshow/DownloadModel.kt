/*
 * Carries a download URL with two boolean options that both default to true.
 */
package com.yy.live.module.approachshow

data class DownloadModel (val url: String,
                          val withOutQueue: Boolean = true,
                          val isUnZip: Boolean = true)
