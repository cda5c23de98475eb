/*
 * Carries no data; receivers act on the event type alone.
 */
package com.garvato.event.gift;

public class OnGiftConfigReceiveEvent {
}
