/*
 * Checks that an anonymous `WebViewExtListenerAdapter` subclass that overrides nothing answers
 * null from `invokeFromWebPage` and `shouldInterceptRequest`, even with null arguments.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WebViewExtListenerAdapterTest {

    @Test
    public void callbacksTheSubclassLeavesOutAnswerNothing() {
        WebViewExtListenerAdapter listener = new WebViewExtListenerAdapter() {
        };

        assertNull(listener.invokeFromWebPage("ui", "share", "{}", null, null));
        assertNull(listener.shouldInterceptRequest(null, "https://example.com/a.js"));
    }
}
