/*
 * Data-class event payload holding one name string, so two events compare equal when their names
 * match.
 */
package com.yy.mobile.livebasebiz.event

data class IMobileLiveClient_onSuperSeatInfo(val name: String){}
