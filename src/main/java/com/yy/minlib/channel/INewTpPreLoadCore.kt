/*
 * Declares a preload call taking nullable top sid, sub sid and template id.
 */
package com.yy.minlib.channel

interface INewTpPreLoadCore {

    fun preLoad(topSid: Long?, subSid: Long?, templateId: String?)

}
