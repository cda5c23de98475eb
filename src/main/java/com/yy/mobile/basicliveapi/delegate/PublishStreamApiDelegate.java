/*
 * Forwards every publish-stream call to an injected IPublishStreamApi held in actualInstance.
 * Calls made before injection, or while the live plugin is not ready, get a logged warning and a
 * fallback result instead of reaching the implementation. There is one shared object, which comes
 * from Holder through getInstance, and setActualInstance must run before calls reach the real
 * implementation. Action methods first ask BasicLiveCheck whether the plugin is ready and then
 * read actualInstance. Query methods, listener registration and updateBusinessExtendParams only
 * read actualInstance. While nothing is injected, listener and handler add and remove calls go to
 * two local sets, which getters expose.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.IPublishStreamApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.athena.live.api.entity.ChannelNum;
import tv.athena.live.api.stream.IAudioConfigSelector;
import tv.athena.live.api.stream.LiveConfigChangeListener;
import tv.athena.live.api.stream.PublisherEventHandlerEx;
import tv.athena.live.api.stream.param.ForwardStreamParam;
import tv.athena.live.api.stream.param.PublishStreamParam;
import tv.athena.live.streamanagerchor.bean.AudioState;
import tv.athena.live.streamanagerchor.bean.GroupState;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.bean.VideoState;

public class PublishStreamApiDelegate implements IPublishStreamApi {
    /**
     * Holds handlers registered while actualInstance is null. CopyOnWriteArraySet ignores
     * duplicates and iterates over a snapshot, so readers can loop over it while other threads add
     * or remove entries without a ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet<PublisherEventHandlerEx> publisherEventHandlers = new CopyOnWriteArraySet<>();
    /**
     * Same fallback store as publisherEventHandlers, for config-change listeners added before
     * injection. Once an instance is injected, add and remove calls go straight to it and this set
     * is no longer touched.
     */
    public final CopyOnWriteArraySet<LiveConfigChangeListener> liveConfigChangeListeners = new CopyOnWriteArraySet<>();
    /**
     * Volatile so a value set on one thread is seen by callers on others. Each method copies it
     * into a local once, so its null check and the forwarded call use the same reference even if
     * setActualInstance runs between them.
     */
    public volatile IPublishStreamApi actualInstance;

    /**
     * Returns the one shared delegate, typed as the interface, so callers only see
     * IPublishStreamApi methods and not the setter or the set getters.
     */
    public static IPublishStreamApi getInstance() {
        return PublishStreamApiDelegate.Holder.getInstance();
    }

    /**
     * Synchronized so concurrent injections are applied one at a time. Passing null sends every
     * method back to its fallback path.
     */
    public synchronized void setActualInstance(IPublishStreamApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    /**
     * Registers a config-change listener with the injected implementation and returns its result.
     * Without one, it stores the listener locally and returns 127, the fallback code every int
     * method here returns when it cannot forward.
     */
    @Override
    public int addLiveConfigChangeListener(LiveConfigChangeListener listener) {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "addLiveConfigChangeListener called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            // The check keeps null out of the set, since CopyOnWriteArraySet accepts null as an
            // element.
            if (listener != null) {
                liveConfigChangeListeners.add(listener);
            }
            return 127;
        }
        return instance.addLiveConfigChangeListener(listener);
    }

    /**
     * Mirrors addLiveConfigChangeListener for publisher event handlers: it forwards when an
     * instance is injected, otherwise it stores the handler in publisherEventHandlers and returns
     * 127.
     */
    @Override
    public int addPublisherEventHandler(PublisherEventHandlerEx handler) {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "addPublisherEventHandler called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            if (handler != null) {
                publisherEventHandlers.add(handler);
            }
            return 127;
        }
        return instance.addPublisherEventHandler(handler);
    }

    /**
     * Query methods like this one skip the plugin-ready check and return null when nothing is
     * injected, so callers must handle a null result.
     */
    @Override
    public VideoEncoderType getVideoEncoderType() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getVideoEncoderType called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return null;
        }
        return instance.getVideoEncoderType();
    }

    /**
     * Action methods check readiness in a fixed order: plugin first, then injection. Either
     * failure returns 127 without calling the implementation.
     */
    @Override
    public int stopPublish() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            // The IllegalStateException is only built and logged, never thrown, so its stack trace
            // points at the caller in debuggable builds. Non-debuggable builds log nothing on this
            // path.
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.startAudioGroupPublish"), new Object[0]);
            }
            return 127;
        }
        // Read after the plugin check, because the plugin can be ready while no instance has been
        // injected yet; that case gets its own warning.
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startAudioGroupPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.stopPublish();
    }

    /**
     * Returns the field itself, not a copy, so changes made through it alter the fallback store
     * directly.
     */
    public CopyOnWriteArraySet<LiveConfigChangeListener> getLiveConfigChangeListeners() {
        return liveConfigChangeListeners;
    }

    /**
     * Like getLiveConfigChangeListeners, returns the set itself, which holds handlers added before
     * injection.
     */
    public CopyOnWriteArraySet<PublisherEventHandlerEx> getPublisherEventHandlers() {
        return publisherEventHandlers;
    }

    /**
     * Without an injected instance this returns null rather than a default AudioState.
     */
    @Override
    public AudioState getAudioState() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getAudioState called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return null;
        }
        return instance.getAudioState();
    }

    @Override
    public LiveConfig getCurrentLiveConfig() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getCurrentLiveConfig called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return null;
        }
        return instance.getCurrentLiveConfig();
    }

    /**
     * The return type is primitive, so the uninjected case yields 127 instead of null.
     */
    @Override
    public int getCurrentQuality() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getCurrentQuality called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.getCurrentQuality();
    }

    @Override
    public GroupState getGroupState() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getGroupState called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return null;
        }
        return instance.getGroupState();
    }

    @Override
    public VideoState getVideoState() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getVideoState called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return null;
        }
        return instance.getVideoState();
    }

    /**
     * Without an injected instance the answer is false.
     */
    @Override
    public boolean isAudioGroupPublishMode() {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isAudioGroupPublishMode called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return false;
        }
        return instance.isAudioGroupPublishMode();
    }

    /**
     * While nothing is injected, removal only affects the local set. A listener added before
     * injection and removed after it is sent to the injected implementation's remove, and it stays
     * in liveConfigChangeListeners.
     */
    @Override
    public int removeLiveConfigChangeListener(LiveConfigChangeListener listener) {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "removeLiveConfigChangeListener called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            // Null is skipped, matching the add path.
            if (listener != null) {
                liveConfigChangeListeners.remove(listener);
            }
            return 127;
        }
        return instance.removeLiveConfigChangeListener(listener);
    }

    /**
     * Same split as removeLiveConfigChangeListener: the local set when nothing is injected, a
     * forwarded call otherwise.
     */
    @Override
    public int removePublisherEventHandler(PublisherEventHandlerEx handler) {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "removePublisherEventHandler called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            if (handler != null) {
                publisherEventHandlers.remove(handler);
            }
            return 127;
        }
        return instance.removePublisherEventHandler(handler);
    }

    /**
     * The byte array reference is handed to the implementation as is; the delegate neither copies
     * nor inspects it.
     */
    @Override
    public int sendSeiInfo(byte[] data) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.sendSeiInfo"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "sendSeiInfo called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.sendSeiInfo(data);
    }

    /**
     * The selector is passed along without being invoked here, so any choice it makes happens
     * inside the implementation.
     */
    @Override
    public int setAudioConfig(IAudioConfigSelector selector) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.setAudioConfig"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setAudioConfig called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.setAudioConfig(selector);
    }

    /**
     * The map is forwarded unchanged; a null or empty map reaches the implementation as given.
     */
    @Override
    public int setExtraMetaData(Map<Short, Integer> extraMetaData) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.setExtraMetaData"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setExtraMetaData called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.setExtraMetaData(extraMetaData);
    }

    /**
     * recapture is passed through untouched; the delegate only adds the readiness and injection
     * guards.
     */
    @Override
    public int startAudioPublish(boolean recapture) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.startAudioPublish"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startAudioPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.startAudioPublish(recapture);
    }

    /**
     * The forward parameter is not read here; the delegate only decides whether to forward it.
     */
    @Override
    public int startForwardChannels(ForwardStreamParam forwardStreamParam) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.startForwardChannels"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startForwardChannels called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.startForwardChannels(forwardStreamParam);
    }

    /**
     * The publish parameter is forwarded unchanged, so building and validating it is left to the
     * implementation.
     */
    @Override
    public int startVideoPublish(PublishStreamParam publishStreamParam) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.startVideoPublish"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startVideoPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.startVideoPublish(publishStreamParam);
    }

    /**
     * Guarded like stopAudioPublish and stopVideoPublish; only the forwarded call differs.
     */
    @Override
    public int stopAudioGroupPublish() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.stopAudioGroupPublish"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopAudioGroupPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.stopAudioGroupPublish();
    }

    @Override
    public int stopAudioPublish() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.stopAudioPublish"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopAudioPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.stopAudioPublish();
    }

    @Override
    public int stopVideoPublish() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.stopVideoPublish"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopVideoPublish called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.stopVideoPublish();
    }

    /**
     * Unlike updateBuzInfo, this skips the plugin-ready check and only needs an injected instance.
     */
    @Override
    public int updateBusinessExtendParams(Map<String, Object> businessExtendParams) {
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "updateBusinessExtendParams called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.updateBusinessExtendParams(businessExtendParams);
    }

    /**
     * Guarded by both checks, so it returns 127 while the plugin is not ready even if an instance
     * is injected.
     */
    @Override
    public int updateBuzInfo(Map<String, ?> buzInfo) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.updateBuzInfo"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "updateBuzInfo called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.updateBuzInfo(buzInfo);
    }

    /**
     * Private, so the Holder field is the only instance; callers reach it through getInstance or
     * Holder.getInstance.
     */
    private PublishStreamApiDelegate() {

    }

    /**
     * Forwards after both guards and returns 127 if either one fails.
     */
    @Override
    public int startPublish() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.stopAllForwardChannels"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopAllForwardChannels called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.startPublish();
    }

    /**
     * The channel list is forwarded as given; its contents and size are not checked here.
     */
    @Override
    public int startMultiChannelPublish(List<ChannelNum> channelNum) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IPublishStreamApi.stopForwardChannels"), new Object[0]);
            }
            return 127;
        }
        IPublishStreamApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopForwardChannels called, Did you forgot inject [IPublishStreamApi] actualInstance?");
            return 127;
        }
        return instance.startMultiChannelPublish(channelNum);
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance when Holder is first
     * initialized, on the first getInstance call. Class initialization runs once, even when the
     * first calls come from several threads.
     */
    public static final class Holder {
        public static PublishStreamApiDelegate getInstance() {
            return PublishStreamApiDelegate.Holder.instance;
        }
        /**
         * Built once, with no implementation; setActualInstance later supplies one on this same
         * object.
         */
        public static final PublishStreamApiDelegate instance = new PublishStreamApiDelegate();
    }
}
