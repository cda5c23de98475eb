/*
 * Holds one mutable Int verifyType, compared by value as a data class.
 */
package com.yy.mobile.plugin.main.events

data class IUdbVerifyCancel_EventArgs (var verifyType : Int )
