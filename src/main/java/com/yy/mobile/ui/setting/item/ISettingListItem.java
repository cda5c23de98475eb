package com.yy.mobile.ui.setting.item;

/**
 * A row or group of the settings list, showing the data item it is given.
 */
public interface ISettingListItem<DATA> {

    DATA getData();

    void setData(DATA data);
}
