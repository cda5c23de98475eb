/*
 * Two static ints, typeA 0 and typeB 1; they are not final, so any code can reassign them.
 */
package com.yy.mobile.livebasebiz.transchannellianmai;

public class TransChannelLianMaiType {
    public static int typeA = 0;
    public static int typeB = 1;
}
