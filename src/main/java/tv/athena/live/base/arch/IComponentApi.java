package tv.athena.live.base.arch;

/**
 * Marker of a component's public API; ComponentManager.getComponentApi looks components up by it.
 */
public interface IComponentApi {
}
