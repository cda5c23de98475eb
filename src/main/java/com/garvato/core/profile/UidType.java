package com.garvato.core.profile;

/**
 * Which account system a uid belongs to: a Baidu uid or a YY uid.
 */
public enum UidType {
    BAIDU, YY
}
