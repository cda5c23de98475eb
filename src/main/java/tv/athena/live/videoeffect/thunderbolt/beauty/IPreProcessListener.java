package tv.athena.live.videoeffect.thunderbolt.beauty;

/**
 * A listener registered to process camera frames before they are encoded.
 */
public interface IPreProcessListener {
}
