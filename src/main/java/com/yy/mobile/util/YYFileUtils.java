package com.yy.mobile.util;

/**
 * File helpers under the name most callers use; the work is done in BasicFileUtils.
 */
public class YYFileUtils extends BasicFileUtils {
}
