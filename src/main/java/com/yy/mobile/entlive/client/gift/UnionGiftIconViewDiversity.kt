/*
 * Reports on every call that the gift icon should be shown.
 */
package com.yy.mobile.entlive.client.gift

class UnionGiftIconViewDiversity : IGiftIconViewDiversity {
    override fun shouldShowIcon(): Boolean {
        return true
    }
}
