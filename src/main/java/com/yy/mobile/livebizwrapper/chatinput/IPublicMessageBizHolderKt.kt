/*
 * Holds the package-level log tag that IPublicMessageBizHolder passes to MLog.
 */
package com.yy.mobile.livebizwrapper.chatinput

const val TAG = "IPublicMessageBizHolder"
