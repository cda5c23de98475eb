/*
 * getActionClass names the action this processor answers, and process builds a fresh MultiLineView
 * from the action's context and callback on every call, keeping no reference to it.
 */
package com.yy.mobile.ui.home;

import com.yy.mobile.model.Processor;
import com.yy.mobile.plugin.homeapi.MultiLineAction;

/**
 * Answers MultiLineAction with a new MultiLineView for the asking page.
 */
public class MultiLineViewProcessor implements Processor<MultiLineAction, IMultiLineView> {
    @Override
    public Class<MultiLineAction> getActionClass() {
        return MultiLineAction.class;
    }

    @Override
    public IMultiLineView process(MultiLineAction requestAction) {
        return new MultiLineView(requestAction.getContext(), requestAction.getCallback());
    }
}
