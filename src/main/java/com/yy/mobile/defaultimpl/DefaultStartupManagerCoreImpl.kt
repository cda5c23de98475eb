/*
 * Provides a startup manager whose startupInit runs no initialization work.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.main.init.IStartupManagerCore

class DefaultStartupManagerCoreImpl : IStartupManagerCore {
    override fun startupInit() {
    }
}
