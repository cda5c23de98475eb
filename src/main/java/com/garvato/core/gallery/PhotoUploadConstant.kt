/*
 * Holds a string constant in a companion object, needing no instance.
 */
package com.garvato.core.gallery

class PhotoUploadConstant {
    companion object {
        const val paramsWithBackNav = "params_with_back_nav"
    }
}
