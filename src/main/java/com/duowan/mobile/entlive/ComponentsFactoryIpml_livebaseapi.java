/*
 * Registers the base layer's components and containers. Seven component classes are paired with
 * wrappers, and nine base config classes each get a component list. Nine container classes are
 * each tied to one of those configs, so through the two maps each container reaches a component
 * list. Every class placed in a list has a wrapper entry. Unlike the module factories, this one
 * fills no extension map.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

import java.util.ArrayList;

/**
 * componentWrapperClasses自动生成类，不要手动改写此类
 * <p>
 */
public final class ComponentsFactoryIpml_livebaseapi extends ComponentsFactory {

    @Override
    public final void registerComponents() {
        // Seven component-to-wrapper pairs. LiveSlideFocusListComponent has a wrapper though no
        // list in this method names it; the lists use its Abtest variant.
        componentWrapperClasses.put(com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponent.class, com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponentWrapper.class);
        componentWrapperClasses.put(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class, com.duowan.mobile.basemedia.watchlive.WatchLiveComponentWrapper.class);
        componentWrapperClasses.put(com.duowan.mobile.basemedia.watchlive.social.SocialWatchLiveDelegate.class, com.duowan.mobile.basemedia.watchlive.social.SocialWatchLiveDelegateWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent.class, com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class, com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtestWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent.class, com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class, com.yy.mobile.plugin.livebasebiz.touch.TouchComponentWrapper.class);

        // Each block builds a fresh list, fills it and stores it under one base config key. The
        // local variable names only label the blocks.
        ArrayList AnnualFestivalBaseComponents;
        AnnualFestivalBaseComponents = new ArrayList<>();
        AnnualFestivalBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        AnnualFestivalBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class, AnnualFestivalBaseComponents);



        // The BDGame config gets four entries, ending with the Abtest slide-focus variant.
        ArrayList BDGameBaseComponents;
        BDGameBaseComponents = new ArrayList<>();
        BDGameBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        BDGameBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        BDGameBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent.class);
        BDGameBaseComponents.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
	configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig.class, BDGameBaseComponents);

        // Stored with no components, so the config key is present with an empty list.
        ArrayList DreamerVoiceRoomBaseComponents;
        DreamerVoiceRoomBaseComponents = new ArrayList<>();



        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerVoiceRoomBaseConfig.class, DreamerVoiceRoomBaseComponents);



        // The largest list, at five entries, and the only one holding LiveVideoCoverComponent.
        ArrayList EntertainmentBaseComponents;
        EntertainmentBaseComponents = new ArrayList<>();
        EntertainmentBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent.class);
        EntertainmentBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        EntertainmentBaseComponents.add(com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponent.class);
        EntertainmentBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        EntertainmentBaseComponents.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
        // Uses the same EntertainmentBaseConfig key that the module factories use for their own
        // lists.
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, EntertainmentBaseComponents);



        // General and NewGeneral receive the same three classes in the same order.
        ArrayList GeneralBaseComponents;
        GeneralBaseComponents = new ArrayList<>();
        GeneralBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        GeneralBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        GeneralBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class, GeneralBaseComponents);



        // The Indulge config holds only WatchLiveComponent, as the MobileLiveMultiMic config below
        // also does.
        ArrayList IndulgeBaseComponents;
        IndulgeBaseComponents = new ArrayList<>();
        IndulgeBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig.class, IndulgeBaseComponents);



        ArrayList MobileLiveMultiMicBaseComponents;
        MobileLiveMultiMicBaseComponents = new ArrayList<>();
        MobileLiveMultiMicBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class, MobileLiveMultiMicBaseComponents);



        ArrayList NewGeneralBaseComponents;
        NewGeneralBaseComponents = new ArrayList<>();
        NewGeneralBaseComponents.add(com.duowan.mobile.basemedia.watchlive.WatchLiveComponent.class);
        NewGeneralBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        NewGeneralBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class, NewGeneralBaseComponents);



        // Apart from the empty voice room list, this is the only list without WatchLiveComponent.
        // It holds the social delegate and the touch component instead.
        ArrayList SocialBaseComponents;
        SocialBaseComponents = new ArrayList<>();
        SocialBaseComponents.add(com.duowan.mobile.basemedia.watchlive.social.SocialWatchLiveDelegate.class);
        SocialBaseComponents.add(com.yy.mobile.plugin.livebasebiz.touch.TouchComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig.class, SocialBaseComponents);



        //以下为container和config的关联
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.AnnualFestivalComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class);
        // Container to config, one to one: each of the nine containers names a different config
        // from above. For example, the entertainment container leads to the five-entry
        // entertainment list.
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.BDGameComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.DreamerVoiceRoomUnionComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerVoiceRoomBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.EntertainmentComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.GeneralComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.IndulgeComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.MobileLiveMultiMicContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.NewGeneralComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class);
        activityContainerConfigs.put(com.duowan.mobile.basemedia.watchlive.template.container.SocialComponentContainer.class, com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig.class);
        
        
    }
}
