/*
 * Annotation holding the two integer disk initialization type constants.
 */
package com.yy.mobile.disk

/**
 * 磁盘初始化类型
 */
annotation class DiskInitType {
    companion object {
        /**
         * 磁盘初始化类型，目前有两种
         */
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
    }
}
