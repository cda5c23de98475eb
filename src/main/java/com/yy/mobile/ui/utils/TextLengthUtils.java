/*
 * Shortens text to a display budget where ASCII characters count 1 and all others count 2,
 * appending "..." when it cuts.
 */
package com.yy.mobile.ui.utils;

import android.text.TextUtils;

public class TextLengthUtils {

    /**
     * 针对中英文的字节长度
     */
    public static String truncateWithEllipsis(String input, int maxCount) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        int count = 0;
        int fixCount = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 128) {
                count++;
            } else {
                count = count + 2;
            }
            // fixCount keeps the last index where the running count hit maxCount, or maxCount+1 on
            // a wide character. For example, "ab中文" with max 3 reaches 4 at 中 and returns
            // "ab中...".
            if (maxCount == count || (c >= 128 && maxCount + 1 == count)) {
                fixCount = i;
            }
        }
        if (count <= maxCount) {
            return input;
        }
        return input.substring(0, fixCount + 1) + "...";

    }

}
