/*
 * Checks that appendChannelParams puts timestamp and inChannel right after the page's first
 * question mark. The original query, including a nested url with its own question mark, follows
 * them unchanged.
 */
package com.yy.mobile.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YYJumpWebUtilsTest {

    @Test
    public void channelParamsKeepAQueryThatHoldsASecondQuestionMark() {
        String url = YYJumpWebUtils.appendChannelParams(
                "https://act.example/page?from=room&back=https://act.example/home?tab=2", 1);
        assertTrue(url, url.startsWith("https://act.example/page?timestamp="));
        assertTrue(url, url.endsWith("&inChannel=1&from=room&back=https://act.example/home?tab=2"));
    }
}
