package tv.athena.live.base.arch;

/**
 * What a component receives at init from its manager.
 */
public interface IComponentContext {
}
