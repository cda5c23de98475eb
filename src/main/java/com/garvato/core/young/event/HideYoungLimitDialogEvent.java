package com.garvato.core.young.event;

/**
 * The young-mode limit dialog was closed: the room plays video and audio again.
 */
public class HideYoungLimitDialogEvent {
}
