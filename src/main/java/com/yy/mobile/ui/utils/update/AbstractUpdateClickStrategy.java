/*
 * Base click strategy that stores the helper its subclasses use to start downloads and show tips.
 */
package com.yy.mobile.ui.utils.update;

public abstract class AbstractUpdateClickStrategy implements IUpdateClickStrategy {
    public IUpdateStrategyHelper helper;
    public AbstractUpdateClickStrategy(IUpdateStrategyHelper helper) {
        this.helper = helper;
    }
}
