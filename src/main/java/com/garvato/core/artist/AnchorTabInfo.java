package com.garvato.core.artist;

/**
 * Element type of the deprecated IArtistCore.getAnchorTabs, which ArtistImpl answers with an empty
 * list; no caller reads a member of it.
 */
public class AnchorTabInfo {
}
