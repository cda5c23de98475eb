/*
 * Plain event holder whose only content is an immutable oaid string.
 */
package com.yy.mobile.host.event

class NotifyDiversionRepoEvent(val oaid: String)
