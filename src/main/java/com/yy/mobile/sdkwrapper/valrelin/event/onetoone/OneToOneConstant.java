/*
 * Holds a single integer type constant, TYPE_ONE_TO_ONE, whose value is 1.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.onetoone;

public class OneToOneConstant {
    public static final int TYPE_ONE_TO_ONE = 1;
}
