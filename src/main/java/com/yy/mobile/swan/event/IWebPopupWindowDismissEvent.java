package com.yy.mobile.swan.event;

/**
 * Posted on the default RxBus when a web pop-up window has finished dismissing, so pages waiting
 * on it (the mini-program side among them) can go on. It carries no data.
 */
public class IWebPopupWindowDismissEvent {
}
