/*
 * Log tag used by OnlineAudienceHolder's MLog calls.
 */
package com.yy.mobile.ui.audience

const val TAG = "OnlineAudienceHolder";
