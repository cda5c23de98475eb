/*
 * Mutable holder for one bullet-screen state integer that starts at 0.
 */
package com.yy.mobile.playerproxy

class BulletScreenStateConfig {
    var bulletScreenState: Int = 0
}
