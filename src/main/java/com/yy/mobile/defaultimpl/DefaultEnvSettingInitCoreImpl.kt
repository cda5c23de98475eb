/*
 * No-op environment setter; the config string, including null, is ignored.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.main.init.IEnvSettingInitCore

class DefaultEnvSettingInitCoreImpl : IEnvSettingInitCore {
    override fun setEnvironment(config: String?) {
    }
}
