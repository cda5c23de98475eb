package com.garvato.core.tabconfig;

/**
 * One tab of a tab page: its title and the route path of the page it opens.
 */
public class TabInfo {
    public String name;
    public String path;
}
