/*
 * Empty event class with no fields, so only its type matters.
 */
package com.yy.mobile.livebizwrapper.events;

public class OnlineMicEventArgs {
}
