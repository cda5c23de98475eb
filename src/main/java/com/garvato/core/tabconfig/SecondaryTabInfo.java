/*
 * Holds one second-level tab's id, title, icon, type, visibility and sort order.
 */
package com.garvato.core.tabconfig;

/**
 * 第二级tab信息
 */
public class SecondaryTabInfo {
    public int tabId; //二级Tab ID
    public String title;
    public String iconUrl;
    public int type;
    public int visibility;
    public int sortOrder;
}
