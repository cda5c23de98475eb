package tv.athena.live.signalapi.watcher

import tv.athena.live.signalapi.entity.AthProtoEvent

/**
 * 底层事件监听者。
 */
public interface IAthWatcher {
        /**
         * 底层事件的处理回调。
         * @param evt 底层事件。
         */
        public fun onEvent(evt: AthProtoEvent?)
        }
