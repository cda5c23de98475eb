/*
 * Describes device blacklist rules, parsed from JSON: brand, model and SDK-version lists, each
 * applied only when its check flag is set.
 */
package com.yy.minlib.ath.subprocess

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class SubProcessBlackListData(
        var brand: List<String>,
        var model: List<String>,
        var systemVer: List<String>,
        var harmonyDisable: Boolean,
        var checkBrand: Boolean,
        var checkModel: Boolean,
        var checkSysVer: Boolean
)
