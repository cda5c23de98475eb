/*
 * Three gift lock levels in declared order, so ordinal() gives 0, 1 and 2.
 */
package com.garvato.core.gift;

/**
 * 标识礼物的锁的级别
 */
public enum VRLockLevel {
    level1,level2,level3
}
