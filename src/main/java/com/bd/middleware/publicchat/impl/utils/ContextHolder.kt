/*
 * Keeps the host Application so that its resources are read on first access and then cached, so
 * application must be set before that access.
 */
package com.bd.middleware.publicchat.impl.utils

import android.app.Application
import android.content.res.Resources

internal object ContextHolder {

    var application: Application? = null
    private val resourcesLazy = lazy { application?.resources }
    val resources: Resources? by resourcesLazy

}
