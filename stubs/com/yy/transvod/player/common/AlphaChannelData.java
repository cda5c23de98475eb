// Stand-in for the transvod VOD player SDK's SEI alpha-channel data.
package com.yy.transvod.player.common;

public class AlphaChannelData {
    public byte[] data;
}
