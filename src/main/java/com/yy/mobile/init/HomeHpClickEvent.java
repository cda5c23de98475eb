package com.yy.mobile.init;

/**
 * Posted on the RxBus each time a task is handed to HpInitManager.post (a click on the home page).
 */
public class HomeHpClickEvent {
}
