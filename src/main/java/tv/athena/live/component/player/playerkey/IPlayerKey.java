package tv.athena.live.component.player.playerkey;

/**
 * Key of a viewer LivePlayer in LivePlayerFactory: keys built from the same sources are equal.
 */
public interface IPlayerKey {
    boolean isMix();
}
