/*
 * Log tag used by StickerRenderContainer's MLog calls.
 */
package com.yy.mobile.liveapi.stickertext.ui

val TAG = "StickerRenderContainer"
