/*
 * Singleton facade for per-user metadata: each query, whether a value by index, the count,
 * support, debug, enable state or flag, is forwarded unchanged to the implementation singleton in
 * delegate. The nested holder class creates the single instance on the first getInstance call.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.metadata.IAudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata.AudienceMetadataManagerImpl;

/**
 * 用户透传数据管理器
 */
public class AudienceMetadataManager implements IAudienceMetadataManager {
    /**
     * Read once, when the single instance is built; being public, it can be reassigned, which
     * redirects every later query.
     */
    public IAudienceMetadataManager delegate = AudienceMetadataManagerImpl.getInstance();

    public static AudienceMetadataManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AudienceMetadataManager instance = new AudienceMetadataManager();

        public static AudienceMetadataManager getInstance() {
            return instance;
        }
    }

    private AudienceMetadataManager() {
    }

    @Override
    public int getMetadataValue(int index) {
        // The index is passed on without a check here, so any range rule is enforced only by the
        // delegate.
        return delegate.getMetadataValue(index);
    }

    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public Boolean getFlag() {
        // Boxed Boolean, unlike the primitive checks around it, so the delegate's result may be
        // null and callers should not unbox it blindly.
        return delegate.getFlag();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public int getMetadataCount() {
        return delegate.getMetadataCount();
    }
}
