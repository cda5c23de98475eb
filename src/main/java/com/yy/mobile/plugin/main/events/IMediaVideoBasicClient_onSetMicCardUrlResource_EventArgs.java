/*
 * Immutable pair of int values, one for portrait and one for landscape, read as public final
 * fields with no getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IMediaVideoBasicClient.java interface onSetMicCardUrlResource() method's arguments
 */
public final class IMediaVideoBasicClient_onSetMicCardUrlResource_EventArgs {

    public final int portraitResource;
    public final int landscapeResource;

    public IMediaVideoBasicClient_onSetMicCardUrlResource_EventArgs(int portraitResource, int landscapeResource) {
        this.portraitResource = portraitResource;
        this.landscapeResource = landscapeResource;
    }
}
