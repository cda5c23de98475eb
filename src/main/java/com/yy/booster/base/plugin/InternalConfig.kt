package com.yy.booster.base.plugin

import com.yy.booster.base.config.IConfig

/**
 * Config of [InternalPlugin], which Booster always registers; it has no options of its own.
 */
class InternalConfig : IConfig()
