/*
 * Three int constants numbered 0, 1 and 2 in declaration order.
 */
package com.yy.abtest;

public class ABTestType {
    public final static int TYPE_FIRST  = 0;

    public final static int TYPE_SECOND = 1;

    public final static int TYPE_THIRD  = 2;
}
