/*
 * Creates the mix-live implementation and its singleton manager, both returned untyped as Object.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYMixLiveAction {
    Object createMixLiveImpl();

    Object createMixLiveSingletonManagerImpl();
}
