/*
 * Top-level log tag, visible package-wide and used by PublickScreenWHCoreImpl.
 */
package com.yy.mobile.livebizwrapper.chatscreen

const val TAG = "PublickScreenWHCoreImpl"
