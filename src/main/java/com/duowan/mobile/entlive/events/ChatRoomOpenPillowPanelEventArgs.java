package com.duowan.mobile.entlive.events;

/**
 * Asks the chat room to open its cushion (pillow) panel. It carries no data.
 */
public class ChatRoomOpenPillowPanelEventArgs {

}
