/*
 * No-op host disk core whose release does nothing.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.ycloud.IHostDiskCore

class DefaultHostDiskCoreImpl : IHostDiskCore {
    override fun release() {

    }
}
