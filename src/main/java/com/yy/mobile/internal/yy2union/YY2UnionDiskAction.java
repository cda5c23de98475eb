/*
 * Supplies the disk level as a map from string keys to string values.
 */
package com.yy.mobile.internal.yy2union;

import java.util.Map;

public interface YY2UnionDiskAction {
    Map<String, String> getDiskLevel();
}
