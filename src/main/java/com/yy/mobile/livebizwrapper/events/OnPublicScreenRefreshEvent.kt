/*
 * Declares an event type with no fields, so an instance carries no data beyond its type.
 */
package com.yy.mobile.livebizwrapper.events

class OnPublicScreenRefreshEvent()
