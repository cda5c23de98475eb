/*
 * Pairs a message string with a type string as a mutable event payload.
 */
package com.yy.mobile.livebizwrapper.events

class SendMessageTriggerShareEvent (
    var msg:String,
    var type:String
){

}
