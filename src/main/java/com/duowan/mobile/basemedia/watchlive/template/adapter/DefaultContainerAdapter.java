/*
 * Base for the container adapters: subclasses supply createParam and getContainerClass, and this
 * class builds the container and the decorated parameters from them. A caller decorates the raw
 * parameters first, then passes that decorator to createContainer, which looks up the class and
 * instantiates it by reflection. Both steps are final, so subclasses vary only the parameter type
 * and the chosen class.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

public abstract class DefaultContainerAdapter<T extends ChannelParamDecorator> implements IContainerAdapter<T> {

    @Override
    public final AbstractComponentContainer createContainer(T param) {
        AbstractComponentContainer fragment = null;
        try {
            // This needs an accessible no-argument constructor on the chosen class. If
            // instantiation or access fails, the trace is printed and null is returned, so callers
            // must handle a null container.
            fragment = (AbstractComponentContainer) getContainerClass(param).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 是否需要装饰器，通常默认需要
     */
    @Override
    public boolean isAutoDecorated() {
        return true;
    }

    @Override
    public final ChannelParamDecorator decorateParam(IChannelBaseParam rawParam) {
        ChannelParamDecorator decorator = createParam(rawParam);
        // A subclass may return null from createParam, and this fallback still hands the caller a
        // plain decorator around the same raw parameters.
        if(decorator==null){
            decorator = new ChannelParamDecorator(rawParam);
        }
        return decorator;
    }

    @Override
    public boolean isCustomLayout() {
        return false;
    }

    /**
     * 默认显示麦序
     */
    @Override
    public boolean isShowMicQueue() {
        return true;
    }

    public abstract T createParam(IChannelBaseParam rawParam);

}
