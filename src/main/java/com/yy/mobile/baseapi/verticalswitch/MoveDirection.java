/*
 * Direction of a vertical page switch: previous item, next item, or no movement.
 */
package com.yy.mobile.baseapi.verticalswitch;

public enum MoveDirection {
    MOVE_TO_PRE,
    MOVE_TO_NEXT,
    NONE
}
