/*
 * Holds a mutable timeout setting whose value defaults to 2.
 */
package com.yy.mobile.ycloud.unionimpl.sandwich

class SandwichTimeout {
        var timeout = 2
}
