/*
 * Integer codes that tag each shared-preference call with its value kind or action; codes 1 to 6
 * carry a value, while REMOVE and CLEAR carry none.
 */
package com.baidu.xirang.framework.service.shareprefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class SPConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionType {
    }

    static final int CONTAIN = 1;
    static final int BOOLEAN = 2;
    static final int INT = 3;
    static final int LONG = 4;
    static final int FLOAT = 5;
    static final int STRING = 6;
    static final int REMOVE = 7;
    static final int CLEAR = 8;
}
