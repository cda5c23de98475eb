/*
 * Forwards every IChannelBaseParam call unchanged to a wrapped instance. A subclass can override
 * selected methods, while all others keep reading and writing the delegate's data.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

public class ChannelParamDecorator implements IChannelBaseParam {
    /**
     * Must be non-null before any call, because every method dereferences it. Being public and
     * non-final, it can be replaced after construction.
     */
    public IChannelBaseParam delegate;

    public ChannelParamDecorator(IChannelBaseParam delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyParams(Bundle newInfo) {
        // Replace and merge both act on the delegate, so the wrapper itself holds no parameter
        // data.
        delegate.applyParams(newInfo);
    }

    @Override
    public Bundle buildParams(Bundle target) {
        return delegate.buildParams(target);
    }

    @Override
    public long getAnchorUid() {
        return delegate.getAnchorUid();
    }

    @Override
    public long getSid() {
        return delegate.getSid();
    }

    @Override
    public long getSsid() {
        return delegate.getSsid();
    }

    @Override
    public String getTemplateId() {
        return delegate.getTemplateId();
    }

    @Override
    public int getLevel() {
        return delegate.getLevel();
    }

    @Override
    public String getPluginId() {
        return delegate.getPluginId();
    }

    @Override
    public String getPluginName() {
        return delegate.getPluginName();
    }

    @Override
    public void mergeParams(Bundle newInfo) {
        delegate.mergeParams(newInfo);
    }

    @Override
    public void updateUid(long uid) {
        delegate.updateUid(uid);
    }

    @Override
    public void setLevel(int level) {
        delegate.setLevel(level);
    }

    @Override
    public void setPluginId(String templateId) {
        delegate.setPluginId(templateId);
    }

    @Override
    public void setTemplateName(String templateName) {
        delegate.setTemplateName(templateName);
    }

    @Override
    public void setChannel(long sid, long ssid) {
        delegate.setChannel(sid, ssid);
    }
}
