/*
 * Supplies a flag that keeps permission requests switched off.
 */
package com.garvato.core.lbs

class DefaultRequestPermission() : SpdtRequestPermission {
    override fun isPermissionRequestEnabled(): Boolean {
        return false
    }
}
