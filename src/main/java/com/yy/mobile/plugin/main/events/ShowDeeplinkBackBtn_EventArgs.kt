/*
 * Holds one mutable String named form, compared by value as a data class.
 */
package com.yy.mobile.plugin.main.events

data class ShowDeeplinkBackBtn_EventArgs(var form: String)
