package com.garvato.liveapi.plugincenter.container

import com.yy.mobile.model.ReqAction

/**
 * Asks the store for the room's plug-in centre container; answered with a PluginCenterMutexContainerInfo.
 */
class GetPluginCenterMutexContainerAction : ReqAction<PluginCenterMutexContainerInfo>
