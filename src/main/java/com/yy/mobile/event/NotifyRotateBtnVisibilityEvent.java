/*
 * Marker event with no fields or methods, so only its type carries information.
 */
package com.yy.mobile.event;

public class NotifyRotateBtnVisibilityEvent {
}
