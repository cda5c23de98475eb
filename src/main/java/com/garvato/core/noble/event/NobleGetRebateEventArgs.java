package com.garvato.core.noble.event;

/**
 * Posted when a noble of type 5 to 7 gets a rebate; only its type carries meaning.
 */
public class NobleGetRebateEventArgs {
}
