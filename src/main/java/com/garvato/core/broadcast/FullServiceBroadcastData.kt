/*
 * Config item whose delayInterval, in seconds, defaults to 30.
 */
package com.garvato.core.broadcast

class FullServiceBroadcastData {
    var delayInterval = 30
}
