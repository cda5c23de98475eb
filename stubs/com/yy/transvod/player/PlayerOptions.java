// Stand-in for the transvod VOD player SDK's PlayerOptions: the options the player is created with.
package com.yy.transvod.player;

public class PlayerOptions {
    public boolean clearRender;
    public boolean forceNotCrop;
    public boolean isSubProcess;
    public boolean usingSurfaceView;
    public int audioCodec = -1;
    public int avcCodec = -1;
    public int hevcCodec = -1;
    public int videoSeekMode;
    public int samplerFilter;
    public String cacheDirectory;
    /** The hardware decoder writes frames to a buffer instead of a surface. */
    public boolean hardDecodeOutputToBuffer;
}
