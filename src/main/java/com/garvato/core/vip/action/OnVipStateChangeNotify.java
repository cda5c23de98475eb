package com.garvato.core.vip.action;

/**
 * Posted when the user's VIP state changes; only its type carries meaning.
 */
public class OnVipStateChangeNotify {
}
