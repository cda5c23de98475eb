/*
 * Viewer component API; IBaseViewerComponentApi$$ComponentProvider builds BaseViewerComponent for
 * it.
 */
package tv.athena.live.api;

import tv.athena.live.api.player.IBasicPlayerApi;
import tv.athena.live.base.arch.IComponentApi;

public interface IBaseViewerComponentApi extends IComponentApi {
    IBasicPlayerApi createBaseViewerPlayer();
}
