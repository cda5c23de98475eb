// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA
}
