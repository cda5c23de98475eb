/*
 * Base for setting rows, holding an observable title and subtitle plus a plain string id.
 */
package com.yy.mobile.ui.setting.item;

public abstract class BaseSettingItem {

    public Data<CharSequence> title = new Data<>();
    public Data<CharSequence> subTitle = new Data<>();
    public String itemId;

    public String getItemId() {
        return itemId;
    }

    public Data<CharSequence> getSubTitle() {
        return subTitle;
    }

    public Data<CharSequence> getTitle() {
        return title;
    }

    /**
     * Ends with a separator so that subclass toString output can follow the base fields.
     */
    @Override public String toString() {
        return "title=" + title +
                ", subTitle=" + subTitle +
                ", id=" + itemId +
                ", ";
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
