package com.garvato.core.young.event;

/**
 * The young-mode limit dialog is shown: the room stops its video and audio.
 */
public class ShowYoungLimitDialogEvent {
}
