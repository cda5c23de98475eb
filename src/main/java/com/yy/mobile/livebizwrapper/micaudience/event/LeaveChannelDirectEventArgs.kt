/*
 * Declares a class with no fields or members; it carries nothing but its type.
 */
package com.yy.mobile.livebizwrapper.micaudience.event

class LeaveChannelDirectEventArgs
