/*
 * Empty marker event class for the login-guide gift icon; it carries no data.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.event

class LoginGuideGiftIconEventArgs
