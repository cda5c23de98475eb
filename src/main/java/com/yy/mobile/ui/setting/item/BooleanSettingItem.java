/*
 * Setting row whose on/off state is held both as observable checkedData and as a plain checked
 * field.
 */
package com.yy.mobile.ui.setting.item;

public class BooleanSettingItem extends BaseSettingItem {

    public Data<Boolean> checkedData = new Data<>();

    public boolean checked;

    /**
     * Writes only the plain field, so checkedData binders are not notified.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Data<Boolean> getCheckedData() {
        return checkedData;
    }

    @Override public String toString() {
        return "BooleanSettingItem{" +
                super.toString() +
                "isCheck=" + checkedData +
                '}';
    }
}
