package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

/**
 * Key of a player: keys built from the same sources are equal.
 */
public interface IPlayerKey {
}
