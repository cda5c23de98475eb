package com.yy.mobile.brief

object BriefNull {

    val element: BriefElement<*> by lazy {
        BriefElement.create(null)
    }

    val obj: BriefObject by lazy {
        BriefObject()
    }
}
