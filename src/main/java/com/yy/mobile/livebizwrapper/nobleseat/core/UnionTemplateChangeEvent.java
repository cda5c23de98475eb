package com.yy.mobile.livebizwrapper.nobleseat.core;

/**
 * Posted when the room's union base template is applied (true) or removed (false).
 */
public final class UnionTemplateChangeEvent {

    private final boolean baseTemplate;

    public UnionTemplateChangeEvent(boolean baseTemplate) {
        this.baseTemplate = baseTemplate;
    }

    public boolean readBaseTemplate() {
        return baseTemplate;
    }

    public boolean isUnionTemplate() {
        return baseTemplate;
    }
}
