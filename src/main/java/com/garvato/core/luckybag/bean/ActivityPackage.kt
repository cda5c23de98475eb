package com.garvato.core.luckybag.bean

/** Common base of the lucky-bag page entities. */
open class ActivityPackage
