package com.yy.mobile.ui.basicfunction;

/**
 * One action of the room's basic-function menu.
 */
public class ActionInfo {
}
