/*
 * Runtime-retained annotation whose companion defines three integer status constants, valued 1 to
 * 3.
 */
package com.garvato.core.resources

@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadStatusType {
    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
    }
}
