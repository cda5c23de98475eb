/*
 * Hands out sequential step ids from a shared counter. Static initializers run in declaration
 * order, so STEP_ID_1 is 0 and STEP_ID_17 is 16.
 */
package com.yy.mobile.task;

// 按顺序分配的 task id
public class StepMsgDef {
    /**
     * Left at 17 after class initialization and stays public and writable. Reordering the
     * constants below renumbers them.
     */
    public static int nextId;

    public static final int STEP_ID_1 = nextId++;
    public static final int STEP_ID_2 = nextId++;
    public static final int STEP_ID_3 = nextId++;
    public static final int STEP_ID_4 = nextId++;
    public static final int STEP_ID_5 = nextId++;
    public static final int STEP_ID_6 = nextId++;
    public static final int STEP_ID_7 = nextId++;
    public static final int STEP_ID_8 = nextId++;
    public static final int STEP_ID_9 = nextId++;
    public static final int STEP_ID_10 = nextId++;
    public static final int STEP_ID_11 = nextId++;
    public static final int STEP_ID_12 = nextId++;
    public static final int STEP_ID_13 = nextId++;
    public static final int STEP_ID_14 = nextId++;
    public static final int STEP_ID_15 = nextId++;
    public static final int STEP_ID_16 = nextId++;
    public static final int STEP_ID_17 = nextId++;
}
