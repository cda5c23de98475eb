/*
 * Pairs an item payload with the integer module type given at construction; data stays null until
 * assigned, and toString prints both.
 */
package com.yy.mobile.ui.common.baselist;

public class ItemTypeData<T> {
    public int moduleType;
    public T data;

    public ItemTypeData(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public String toString() {
        return "ItemTypeData{" +
                "moduleType = " + moduleType +
                ", data = " + data +
                '}';
    }
}
