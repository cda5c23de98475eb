/*
 * Supplies one flag saying whether location permission requests are enabled.
 */
package com.garvato.core.lbs

interface SpdtRequestPermission {

    fun isPermissionRequestEnabled(): Boolean

}
