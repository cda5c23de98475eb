/*
 * Supplies a fixed bottom bar background alpha value of 33.
 */
package com.yy.mobile.entlive.client.bottomtoolbar

class UnionBottomBarBgImpl : IBottomBarBgCore {

    override fun getAlpha(): Float {
        return 33f
    }
}
