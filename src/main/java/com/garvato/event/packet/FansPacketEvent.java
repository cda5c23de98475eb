package com.garvato.event.packet;

/**
 * Marker event posted when a fans packet arrives; only its type carries meaning.
 */
public class FansPacketEvent {
}
