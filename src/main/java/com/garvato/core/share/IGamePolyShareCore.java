/*
 * Contract for sharing a URL from an activity to a chosen share target within a given scope.
 */
package com.garvato.core.share;

import androidx.fragment.app.FragmentActivity;

public interface IGamePolyShareCore {
    /**
     * 分享
     */
    void share(FragmentActivity activity, String jdUrl,
               int shareTarget, String scope);

}
