/*
 * Event argument holding the id of a clicked combo, fixed at construction.
 */
package com.yy.mobile.liveapi.gift;

public final class GiftComboClickedArgv {
    public final String comboId;

    public GiftComboClickedArgv(String id) {
        this.comboId = id;
    }

    public String getComboId() {
        return comboId;
    }
}
