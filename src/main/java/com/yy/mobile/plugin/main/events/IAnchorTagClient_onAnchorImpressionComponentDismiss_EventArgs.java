/*
 * Holds the dismissed item strings. The constructor keeps the caller's list reference without
 * copying it, so later changes to that list show through getDismissedItems.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * 主播人印象关闭
 *
 */

public final class IAnchorTagClient_onAnchorImpressionComponentDismiss_EventArgs {
    public final List<String> dismissedItems;

    public IAnchorTagClient_onAnchorImpressionComponentDismiss_EventArgs(List<String> dismissedItems) {
        this.dismissedItems = dismissedItems;
    }

    public List<String> getDismissedItems() {
        return dismissedItems;
    }
}
