/*
 * Plugin contract with a single query that reports whether the plugin is enabled.
 */
package com.yy.mobile.liveapi.anchortab;

public interface ISocialPlugin {

    boolean isEnabled();
}
