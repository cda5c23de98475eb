package tv.athena.live.thunderapi.factory;

/**
 * Kinds of player view: several seats in one view, a single watched stream, the local preview.
 */
public enum ViewType {
    MULTI, WATCH, PREVIEW
}
