/*
 * Factory for main-thread runners; JsManager can replace it.
 */
package com.yy.mobile.js

var toMainThreadGenerator:() -> IToMainThread = {
    DefaultToMainThread()
}
