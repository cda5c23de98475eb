package tv.athena.live.api.entity;

/**
 * How a video fits its view: stretched,  whole,  or cropped.
 */
public enum VideoScaleMode {
    FILL_PARENT, ASPECT_FIT, CLIP_TO_BOUNDS
}
