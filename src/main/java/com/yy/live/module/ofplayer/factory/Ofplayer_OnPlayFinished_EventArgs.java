package com.yy.live.module.ofplayer.factory;

/**
 * Posted on the plug-in bus when an effect player has finished playing.
 */
public final class Ofplayer_OnPlayFinished_EventArgs {
}
