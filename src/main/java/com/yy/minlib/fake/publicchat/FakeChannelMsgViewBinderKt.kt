/*
 * Log tag shared by the public chat binder and its holder.
 */
package com.yy.minlib.fake.publicchat

const val TAG = "FakeChannelMsgViewBinder"
