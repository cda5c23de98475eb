package com.yy.mobile.basiceffectapi;

import tv.athena.ofwrapper.OrangeFilter;

/**
 * The input and output textures of one applyFrame call.
 */
public class OfTexureWrapper {
    public OrangeFilter.OF_Texture[] inputTextures;
    public OrangeFilter.OF_Texture[] outputTextures;
}
