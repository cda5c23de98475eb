/*
 * Source that hands back an IConfig for a plugin to use.
 */
package com.yy.booster.base.fetch

import com.yy.booster.base.config.IConfig

interface IConfigFetcher {
    fun getConfig(): IConfig
}
