/*
 * Pools StackNode objects on a singly linked free list guarded by the class lock. obtain pops a
 * node or allocates a new one. recycle clears a node and pushes it back unless 201 are already
 * pooled.
 */
package com.yy.sdk.crashreport.anr;

public class StackNode {
    /**
     * max recycled node count
     */
    public static final int MAX_POOL_SIZE = 201;

    /**
     * pool of recycled nodes for memory optimization
     */
    public static StackNode sPool = null;
    public static int sPoolSize = 0;

    public static StackNode obtain() {
        synchronized (StackNode.class) {
            if (sPool != null) {
                StackNode m = sPool;
                sPool = m.next;
                // Detaching next keeps the caller from reaching the rest of the pool through the
                // returned node.
                m.next = null;
                sPoolSize --;
                return m;
            }
        }
        return new StackNode();
    }


    /**
     * the sample time
     */
    public Long time = 0L;

    /**
     * the sample stackTrace
     */
    public StackTraceElement[] stackTrace = null;
    public StackNode next = null;

    public void recycle() {
        time = 0L;
        stackTrace = null;

        synchronized (StackNode.class) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize ++;
            }
        }
    }
}
