/*
 * Reports the outcome of an action on a platform: completion with a result map, an error with its
 * throwable, or cancellation.
 */
package com.yy.mobile.share;

import java.util.HashMap;

public interface BasePlatformActionListener {

    public void onComplete(BasePlatform basePlatform, int action, HashMap<String, Object> stringObjectHashMap);

    public void onError(BasePlatform basePlatform, int action, Throwable throwable);

    public void onCancel(BasePlatform basePlatform, int action);
}
