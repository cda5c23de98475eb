/*
 * Registers how the live-room template finds its UI pieces. registerComponents fills four maps
 * inherited from ComponentsFactory, using only class literals. Each component class is paired with
 * a wrapper class. Each config class gets an ordered list of component classes. Two replay
 * container classes are paired with their config classes, and six base configs are paired with a
 * container config class. The blocks only write and never read, so their order inside the method
 * does not matter to this code.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

/**
 * Final and holds no state of its own: everything it registers goes into the inherited maps, and
 * this override is its only member.
 */
public final class ComponentsFactoryIpml_plugin_ent_live_client extends ComponentsFactory {
    /**
     * Runs straight through with no branches or loops, so every call writes the same entries.
     * Evaluating a class literal does not run that class's static initializer, and no component,
     * wrapper or config object is created here. Within each map block no key repeats, which was
     * checked entry by entry. If the field is a java.util.Map, a repeated key passed to put would
     * keep only the later value.
     */
    @Override
    public final void registerComponents() {
        // Component-to-wrapper pairs, 51 in all. Every class placed in a config list below has a
        // pair here, so when adding a component to a list, add its pair in this block too.
        componentWrapperClasses.put(com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponent.class, com.duowan.mobile.basemedia.watchlive.MobileLiveMultiMicBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.ceremony.YearCeremonyLiveComponent.class, com.yy.ceremony.YearCeremonyLiveComponentWrapper.class);
        componentWrapperClasses.put(com.yy.live.livetemplate.LiveComponent.class, com.yy.live.livetemplate.LiveComponentWrapper.class);
        componentWrapperClasses.put(com.yy.live.module.giftdanmu.LiveChannelDanMuComponent.class, com.yy.live.module.giftdanmu.LiveChannelDanMuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.live.module.miclist.LiveMicOrderComponent.class, com.yy.live.module.miclist.LiveMicOrderComponentWrapper.class);
        componentWrapperClasses.put(com.yy.live.module.miclist.LiveOnlineComponent.class, com.yy.live.module.miclist.LiveOnlineComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.arenapk.ArenaPkEffectComponent.class, com.yy.mobile.ui.arenapk.ArenaPkEffectComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.basefunction.ContentRecommendComponent.class, com.yy.mobile.ui.basefunction.ContentRecommendComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.basefunction.IndulgeFunctionComponent.class, com.yy.mobile.ui.basefunction.IndulgeFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.basefunction.LiveNoticeComponent.class, com.yy.mobile.ui.basefunction.LiveNoticeComponentWrapper.class);
        // BaseChannelDanMuComponent here, and AnchorLiveDanMuComponent further down, get wrappers
        // but appear in none of the eight config lists built in this method.
        componentWrapperClasses.put(com.yy.mobile.ui.basicgunview.BaseChannelDanMuComponent.class, com.yy.mobile.ui.basicgunview.BaseChannelDanMuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.basicgunview.GeneralDanmuComponent.class, com.yy.mobile.ui.basicgunview.GeneralDanmuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.bottomviewbusiness.AnnualFestivalBottomToolbarComponent.class, com.yy.mobile.ui.bottomviewbusiness.AnnualFestivalBottomToolbarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.bottomviewbusiness.BottomToolbarComponent.class, com.yy.mobile.ui.bottomviewbusiness.BottomToolbarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.channeltemplate.template.mobilelive.component.AnchorLiveDanMuComponent.class, com.yy.mobile.ui.channeltemplate.template.mobilelive.component.AnchorLiveDanMuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.chatemotion.ReplayPublicScreenComponent.class, com.yy.mobile.ui.chatemotion.ReplayPublicScreenComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.lianmai.mobilelive.MobileLiveMultiActEntryComponent.class, com.yy.mobile.ui.lianmai.mobilelive.MobileLiveMultiActEntryComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.lianmai.mobilelive.MultiMicOnlineAudienceComponent.class, com.yy.mobile.ui.lianmai.mobilelive.MultiMicOnlineAudienceComponentWrapper.class);
        // This fragment has a wrapper, but no config list below names it. The multi-mic config
        // list uses MultiMicProgramInfoContainer from the next entry instead.
        componentWrapperClasses.put(com.yy.mobile.ui.lianmai.mobilelive.component.MobileLiveMultiMicProgramInfoFragment.class, com.yy.mobile.ui.lianmai.mobilelive.component.MobileLiveMultiMicProgramInfoFragmentWrapper.class);
        // Its value has the same simple name as the value paired with LiveVideoCoverComponent but
        // sits in the component subpackage, so they are two separate classes. Keep the fully
        // qualified names when editing either one.
        componentWrapperClasses.put(com.yy.mobile.ui.lianmai.mobilelive.component.MultiMicProgramInfoContainer.class, com.yy.mobile.ui.lianmai.mobilelive.component.MobileLiveMultiMicBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.liveroombg.AnnualBackGroundComponent.class, com.yy.mobile.ui.liveroombg.AnnualBackGroundComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.liveroombg.AnnualBottomBackGroundComponent.class, com.yy.mobile.ui.liveroombg.AnnualBottomBackGroundComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class, com.yy.mobile.ui.mic.MicOnlineViewPagerComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mic.MicOrderComponent.class, com.yy.mobile.ui.mic.MicOrderComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mic.MicOrderOrOnlineComponent.class, com.yy.mobile.ui.mic.MicOrderOrOnlineComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mic.NewMicFreedomComponent.class, com.yy.mobile.ui.mic.NewMicFreedomComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mic.OnlineComponent.class, com.yy.mobile.ui.mic.OnlineComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mobilelive.danmumvp.ReplayDanMuComponent.class, com.yy.mobile.ui.mobilelive.danmumvp.ReplayDanMuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mobilelive.replay.ReplayControlFragment.class, com.yy.mobile.ui.mobilelive.replay.ReplayControlFragmentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mobilelive.replay.business.sticker.ReplayStickerComponent.class, com.yy.mobile.ui.mobilelive.replay.business.sticker.ReplayStickerComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mobilelive.replay.indulge.ReplayControlIndulgeFragment.class, com.yy.mobile.ui.mobilelive.replay.indulge.ReplayControlIndulgeFragmentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent.class, com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.newgeneral.NewGeneralBgComponent.class, com.yy.mobile.ui.newgeneral.NewGeneralBgComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.newgeneral.NewGeneralBottomBarComponent.class, com.yy.mobile.ui.newgeneral.NewGeneralBottomBarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.newgeneral.NewLiveInfoComponent.class, com.yy.mobile.ui.newgeneral.NewLiveInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.pk.ChannelPkComponent.class, com.yy.mobile.ui.pk.ChannelPkComponentWrapper.class);
        // MultiMicPkComponent is in no config list here; the multi-mic config list takes
        // ChannelPkComponent instead.
        componentWrapperClasses.put(com.yy.mobile.ui.pk.MultiMicPkComponent.class, com.yy.mobile.ui.pk.MultiMicPkComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.pk.ParkourTrackComponent.class, com.yy.mobile.ui.pk.ParkourTrackComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.pk.PkBarComponent.class, com.yy.mobile.ui.pk.PkBarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.plugincenter.PluginCenterMutexContainer.class, com.yy.mobile.ui.plugincenter.PluginCenterMutexContainerWrapper.class);
        // PluginsDanMuComponent has a wrapper but is not in any config list built below.
        componentWrapperClasses.put(com.yy.mobile.ui.plugins.PluginsDanMuComponent.class, com.yy.mobile.ui.plugins.PluginsDanMuComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.profile.CustomFunctionComponent.class, com.yy.mobile.ui.profile.CustomFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.programinfo.SecondVideoInfoComponent.class, com.yy.mobile.ui.programinfo.SecondVideoInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.programinfo.party.PartyProgramInfoFragment.class, com.yy.mobile.ui.programinfo.party.PartyProgramInfoFragmentWrapper.class);
        // Neither this YYLove component nor the next one is in any config list below.
        componentWrapperClasses.put(com.yy.mobile.ui.programinfo.v2.YYLoveLiveInfoComponent.class, com.yy.mobile.ui.programinfo.v2.YYLoveLiveInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.programinfo.v2.YYLoveLiveInfoTransComponent.class, com.yy.mobile.ui.programinfo.v2.YYLoveLiveInfoTransComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.streamlight.StreamLightComponent.class, com.yy.mobile.ui.streamlight.StreamLightComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponent.class, com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.newuserlink.NewUserVoiceGuestComponent.class, com.yy.newuserlink.NewUserVoiceGuestComponentWrapper.class);
        // LoadingComponent likewise has a wrapper but no config list.
        componentWrapperClasses.put(com.yy.social.ui.LoadingComponent.class, com.yy.social.ui.LoadingComponentWrapper.class);
        componentWrapperClasses.put(com.yy.textsticker.TextStickerComponent.class, com.yy.textsticker.TextStickerComponentWrapper.class);

        // Config-to-components block. Each of the eight configs gets its own new ArrayList, which
        // is filled and then put. The lists share no instance, so editing one list leaves the
        // others unchanged. ArrayList keeps insertion order, so anything that walks a list sees
        // components in the order they were added.
        java.util.ArrayList list0 = new java.util.ArrayList<>();
        list0.add(com.yy.mobile.ui.basefunction.ContentRecommendComponent.class);
        list0.add(com.yy.mobile.ui.programinfo.SecondVideoInfoComponent.class);
        list0.add(com.yy.mobile.ui.bottomviewbusiness.AnnualFestivalBottomToolbarComponent.class);
        // MicOnlineViewPagerComponent is in five lists: AnnualFestival, Entertainment, General,
        // MobileLiveMultiMic and NewGeneral. It still has only one wrapper pair, and that single
        // pair serves all five configs.
        list0.add(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class);
        list0.add(com.yy.live.module.miclist.LiveOnlineComponent.class);
        list0.add(com.yy.live.module.miclist.LiveMicOrderComponent.class);
        list0.add(com.yy.ceremony.YearCeremonyLiveComponent.class);
        list0.add(com.yy.mobile.ui.profile.CustomFunctionComponent.class);
        list0.add(com.yy.mobile.ui.liveroombg.AnnualBackGroundComponent.class);
        list0.add(com.yy.mobile.ui.liveroombg.AnnualBottomBackGroundComponent.class);
        list0.add(com.yy.mobile.ui.programinfo.party.PartyProgramInfoFragment.class);
        // AnnualFestivalBaseConfig gets 11 components. It is the only list with the
        // annual-festival bottom toolbar and both annual background components.
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class, list0);
        // EntertainmentBaseConfig has the largest list, at 16 entries. Of its PK and sticker
        // entries, only ChannelPkComponent and TextStickerComponent appear in another list, the
        // multi-mic one, which also shares LiveComponent.
        java.util.ArrayList list1 = new java.util.ArrayList<>();
        list1.add(com.yy.mobile.ui.basefunction.ContentRecommendComponent.class);
        list1.add(com.yy.mobile.ui.programinfo.SecondVideoInfoComponent.class);
        list1.add(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class);
        list1.add(com.yy.mobile.ui.basefunction.LiveNoticeComponent.class);
        list1.add(com.yy.live.module.miclist.LiveOnlineComponent.class);
        list1.add(com.yy.live.module.miclist.LiveMicOrderComponent.class);
        list1.add(com.yy.live.module.giftdanmu.LiveChannelDanMuComponent.class);
        list1.add(com.yy.mobile.ui.pk.ChannelPkComponent.class);
        list1.add(com.yy.mobile.ui.plugincenter.PluginCenterMutexContainer.class);
        list1.add(com.yy.live.livetemplate.LiveComponent.class);
        list1.add(com.yy.mobile.ui.profile.CustomFunctionComponent.class);
        list1.add(com.yy.mobile.ui.pk.PkBarComponent.class);
        list1.add(com.yy.newuserlink.NewUserVoiceGuestComponent.class);
        list1.add(com.yy.mobile.ui.pk.ParkourTrackComponent.class);
        list1.add(com.yy.textsticker.TextStickerComponent.class);
        list1.add(com.yy.mobile.ui.arenapk.ArenaPkEffectComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, list1);
        // GeneralBaseConfig gets 9 components. Where the first two configs use the
        // live.module.miclist order and online components, this list uses MicOrderComponent and
        // OnlineComponent from the mic package.
        java.util.ArrayList list2 = new java.util.ArrayList<>();
        list2.add(com.yy.mobile.ui.basefunction.ContentRecommendComponent.class);
        list2.add(com.yy.mobile.ui.programinfo.SecondVideoInfoComponent.class);
        list2.add(com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponent.class);
        list2.add(com.yy.mobile.ui.bottomviewbusiness.BottomToolbarComponent.class);
        list2.add(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class);
        list2.add(com.yy.mobile.ui.basicgunview.GeneralDanmuComponent.class);
        list2.add(com.yy.mobile.ui.basefunction.LiveNoticeComponent.class);
        list2.add(com.yy.mobile.ui.mic.MicOrderComponent.class);
        list2.add(com.yy.mobile.ui.mic.OnlineComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class, list2);
        // IndulgeBaseConfig holds a single component.
        java.util.ArrayList list3 = new java.util.ArrayList<>();
        list3.add(com.yy.mobile.ui.basefunction.IndulgeFunctionComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig.class, list3);
        // MobileLiveMultiMicBaseConfig gets 10 components. It is the only list holding
        // LiveVideoCoverComponent, MultiMicOnlineAudienceComponent and
        // MobileLiveMultiActEntryComponent.
        java.util.ArrayList list4 = new java.util.ArrayList<>();
        list4.add(com.yy.mobile.ui.lianmai.mobilelive.component.MultiMicProgramInfoContainer.class);
        list4.add(com.yy.mobile.ui.lianmai.mobilelive.MultiMicOnlineAudienceComponent.class);
        list4.add(com.yy.mobile.ui.pk.ChannelPkComponent.class);
        list4.add(com.yy.live.livetemplate.LiveComponent.class);
        list4.add(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class);
        list4.add(com.yy.live.module.miclist.LiveMicOrderComponent.class);
        list4.add(com.yy.live.module.miclist.LiveOnlineComponent.class);
        list4.add(com.yy.mobile.ui.lianmai.mobilelive.MobileLiveMultiActEntryComponent.class);
        list4.add(com.yy.textsticker.TextStickerComponent.class);
        list4.add(com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class, list4);
        // NewGeneralBaseConfig gets 11 components. It keeps General's mic, notice and action-bar
        // entries but swaps the bottom toolbar for NewGeneralBottomBarComponent. It drops
        // ContentRecommendComponent and GeneralDanmuComponent and adds four new-general and mic
        // entries.
        java.util.ArrayList list5 = new java.util.ArrayList<>();
        list5.add(com.yy.mobile.ui.programinfo.SecondVideoInfoComponent.class);
        list5.add(com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponent.class);
        list5.add(com.yy.mobile.ui.newgeneral.NewGeneralBottomBarComponent.class);
        list5.add(com.yy.mobile.ui.mic.NewMicFreedomComponent.class);
        list5.add(com.yy.mobile.ui.mic.MicOnlineViewPagerComponent.class);
        list5.add(com.yy.mobile.ui.basefunction.LiveNoticeComponent.class);
        list5.add(com.yy.mobile.ui.mic.MicOrderComponent.class);
        list5.add(com.yy.mobile.ui.mic.OnlineComponent.class);
        list5.add(com.yy.mobile.ui.newgeneral.NewGeneralBgComponent.class);
        list5.add(com.yy.mobile.ui.newgeneral.NewLiveInfoComponent.class);
        list5.add(com.yy.mobile.ui.mic.MicOrderOrOnlineComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class, list5);
        // The two replay configs are keyed by classes from the replay packages, not the
        // container.config base classes. They are reached through the container map below rather
        // than the extend map.
        java.util.ArrayList list6 = new java.util.ArrayList<>();
        list6.add(com.yy.mobile.ui.mobilelive.replay.indulge.ReplayControlIndulgeFragment.class);
        configComponents.put(com.yy.mobile.ui.mobilelive.replay.indulge.ReplayIndulgeContainerConfig.class, list6);
        // ReplayContainerConfig gets 6 components, and none of them appears in any other list.
        java.util.ArrayList list7 = new java.util.ArrayList<>();
        list7.add(com.yy.mobile.ui.mobilelive.replay.ReplayControlFragment.class);
        list7.add(com.yy.mobile.ui.mobilelive.danmumvp.ReplayDanMuComponent.class);
        list7.add(com.yy.mobile.ui.chatemotion.ReplayPublicScreenComponent.class);
        list7.add(com.yy.mobile.ui.streamlight.StreamLightComponent.class);
        list7.add(com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent.class);
        list7.add(com.yy.mobile.ui.mobilelive.replay.business.sticker.ReplayStickerComponent.class);
        configComponents.put(com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig.class, list7);
        // Container-to-config block. Its two values are exactly the two replay configs keyed
        // above, and none of the six base configs appears here.
        activityContainerConfigs.put(com.yy.mobile.ui.mobilelive.replay.indulge.ReplayIndulgeContainer.class, com.yy.mobile.ui.mobilelive.replay.indulge.ReplayIndulgeContainerConfig.class);
        activityContainerConfigs.put(com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainer.class, com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig.class);
        // Base-to-container config block. Its six keys are exactly the six base configs given
        // lists above, and each maps to one container config class. The replay configs have no
        // entry here.
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class, com.yy.mobile.ui.basicchanneltemplate.container.config.AnnualFestivalContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, com.yy.mobile.ui.basicchanneltemplate.container.config.EntertainmentContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class, com.yy.mobile.ui.basicchanneltemplate.container.config.GeneralContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig.class, com.yy.mobile.ui.basicchanneltemplate.container.config.IndulgeContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class, com.yy.mobile.ui.basicchanneltemplate.container.config.NewGeneralContainerConfig.class);
        // Unlike the other five, this value comes from the lianmai.mobilelive package rather than
        // basicchanneltemplate.container.config.
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class, com.yy.mobile.ui.lianmai.mobilelive.MobileLiveMultiMicContainerConfig.class);
    }
}
