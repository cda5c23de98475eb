/*
 * Holds mutable state-change values, all of which default to zero.
 */
package com.yy.mobile.internal.union2yy

data class CallBackMessage(
        var oldState : Int =0,
        var newState : Int =0,
        var currentState : Int =0,
        var currentSize : Long =0)
