/*
 * Holds one string key and has no other state or behavior.
 */
package com.yy.mobile.start

class PluginStateAction(val key: String) {
}
