package com.garvato.core.live.livedata;

/**
 * A home page's label list, as the home live core keeps it per page id (setLabelList).
 */
public class LabelListInfo {
}
