package com.yy.booster.base.config

/**
 * Base of the plug-in configs that carry no options of their own beyond [IConfig].
 */
abstract class BaseConfig : IConfig()
