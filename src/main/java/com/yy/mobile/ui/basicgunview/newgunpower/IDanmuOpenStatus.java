package com.yy.mobile.ui.basicgunview.newgunpower;

import java.util.HashMap;

/**
 * Told which danmu lines are open: line index to whether it shows bullets.
 */
public interface IDanmuOpenStatus {
    void onOpenStatus(HashMap<Integer, Boolean> openStatus);
}
