package tv.athena.live.streamaudience.model;

/**
 * Scale mode handed to the player view.
 */
public enum VideoScale {
    FillParent, AspectFit, ClipToBounds
}
