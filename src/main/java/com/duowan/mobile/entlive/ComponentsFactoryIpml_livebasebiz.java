/*
 * Registers, for one module, which component classes belong to each live-room template config and
 * which wrapper class goes with each component. The single method fills three maps inherited from
 * ComponentsFactory: a component-to-wrapper table, a config-to-component-list table, and a table
 * that pairs each base config with a container config class from this module's templateconfig
 * package. Every component placed in a config list below also has its own wrapper entry. The same
 * six config classes key both the list table and the extension table.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_livebasebiz extends ComponentsFactory {
    @Override
    public final void registerComponents() {
        // Each component class maps to exactly one wrapper. A component that sits in several
        // config lists, such as BizPublicMessageComponent in the entertainment, general and
        // newgeneral lists, has only this one wrapper registered for all of them.
        componentWrapperClasses.put(com.yy.mobile.livebizwrapper.audience.BizOnlineAudienceComponent.class, com.yy.mobile.livebizwrapper.audience.EntertainmentBaseConfigWrapper.class);
        // The wrapper here is audience.GeneralBaseConfigWrapper, a different class from
        // programinfo.component.GeneralBaseConfigWrapper used further down. The two share a simple
        // name, so the package prefix decides which one is registered.
        componentWrapperClasses.put(com.yy.mobile.livebizwrapper.audience.OnlineAudienceComponent.class, com.yy.mobile.livebizwrapper.audience.GeneralBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.livebizwrapper.newgeneral.GeneralLeaveChannelComponent.class, com.yy.mobile.livebizwrapper.newgeneral.NewGeneralBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.livebizwrapper.newgeneral.PartyLeaveChannelComponent.class, com.yy.mobile.livebizwrapper.newgeneral.AnnualFestivalBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipComponent.class, com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.programinfo.component.EntLiveInfoTransitionComponent.class, com.yy.mobile.plugin.livebasebiz.programinfo.component.EntLiveInfoTransitionComponentWrapper.class);
        // This entry and those for GeneralEntLiveInfoComponent, GeneralOfficialLiveInfoComponent,
        // FixLiveSlideFocusListComponent2 and LiveSlideFocusListComponent2 register a wrapper
        // only. None of these five components is added to any config list in this method.
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.programinfo.component.EntertainmentLiveInfoComponent.class, com.yy.mobile.plugin.livebasebiz.programinfo.component.EntertainmentLiveInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralEntLiveInfoComponent.class, com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralEntLiveInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralEntLiveInfoTransitionComponent.class, com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralOfficialLiveInfoComponent.class, com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralOfficialLiveInfoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.publicmessage.BizAnnualFestivalPublicMessageComponent.class, com.yy.mobile.plugin.livebasebiz.publicmessage.BizAnnualFestivalPublicMessageComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent.class, com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefocus.view.FixLiveSlideFocusListComponent2.class, com.yy.mobile.plugin.livebasebiz.slidefocus.view.FixLiveSlideFocusListComponent2Wrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent2.class, com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent2Wrapper.class);
        // LiveSlideFocusListComponentAbtest appears in four config lists (annual festival,
        // general, new general and social), and this single wrapper entry covers it in all four.
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class, com.yy.mobile.plugin.livebasebiz.slidefocus.view.NewGeneralBaseConfigWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.VideoQualitySwitchTipsComponent.class, com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.VideoQualitySwitchTipsComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefunction.view.EntBizSlideFunctionComponent.class, com.yy.mobile.plugin.livebasebiz.slidefunction.view.EntBizSlideFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefunction.view.GeneralSlideFunctionComponent.class, com.yy.mobile.plugin.livebasebiz.slidefunction.view.GeneralSlideFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.slidefunction.view.MakeFriendSlideFunctionComponent.class, com.yy.mobile.plugin.livebasebiz.slidefunction.view.MakeFriendSlideFunctionComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.plugin.livebasebiz.touch.AnnualFestivalBasicFunctionComponent.class, com.yy.mobile.plugin.livebasebiz.touch.AnnualFestivalBaseConfigWrapper.class);
        // Each list is a new ArrayList filled in insertion order and stored under its base config
        // class. Attaching a component to a config means adding it to that config's list and, if
        // the component is new here, also giving it a wrapper entry above.
        ArrayList annual_festival = new ArrayList<>();
        annual_festival.add(com.yy.mobile.plugin.livebasebiz.touch.AnnualFestivalBasicFunctionComponent.class);
        annual_festival.add(com.yy.mobile.plugin.livebasebiz.slidefunction.view.EntBizSlideFunctionComponent.class);
        annual_festival.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
        annual_festival.add(com.yy.mobile.livebizwrapper.newgeneral.PartyLeaveChannelComponent.class);
        annual_festival.add(com.yy.mobile.plugin.livebasebiz.publicmessage.BizAnnualFestivalPublicMessageComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class, annual_festival);

        // The BD game config is stored with an empty list, so this factory attaches no components
        // to it. It still gets a container config pairing further down.
        ArrayList bdgame = new ArrayList<>();
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig.class, bdgame);

        // With six components, entertainment is the longest list. It shares
        // EntBizSlideFunctionComponent with the annual festival list and BizPublicMessageComponent
        // with the general and new general lists.
        ArrayList entertainment = new ArrayList<>();
        entertainment.add(com.yy.mobile.plugin.livebasebiz.slidefunction.view.EntBizSlideFunctionComponent.class);
        entertainment.add(com.yy.mobile.plugin.livebasebiz.programinfo.component.EntLiveInfoTransitionComponent.class);
        entertainment.add(com.yy.mobile.livebizwrapper.audience.BizOnlineAudienceComponent.class);
        entertainment.add(com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent.class);
        entertainment.add(com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.VideoQualitySwitchTipsComponent.class);
        entertainment.add(com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, entertainment);

        // The general and new general lists start with the same two components,
        // GeneralSlideFunctionComponent and LiveSlideFocusListComponentAbtest, and both end with
        // BizPublicMessageComponent. General adds the info-transition and online-audience
        // components, while new general adds only GeneralLeaveChannelComponent.
        ArrayList general = new ArrayList<>();
        general.add(com.yy.mobile.plugin.livebasebiz.slidefunction.view.GeneralSlideFunctionComponent.class);
        general.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
        general.add(com.yy.mobile.plugin.livebasebiz.programinfo.component.GeneralEntLiveInfoTransitionComponent.class);
        general.add(com.yy.mobile.livebizwrapper.audience.OnlineAudienceComponent.class);
        general.add(com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class, general);

        ArrayList newgeneral = new ArrayList<>();
        newgeneral.add(com.yy.mobile.plugin.livebasebiz.slidefunction.view.GeneralSlideFunctionComponent.class);
        newgeneral.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
        newgeneral.add(com.yy.mobile.livebizwrapper.newgeneral.GeneralLeaveChannelComponent.class);
        newgeneral.add(com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class, newgeneral);

        // Social holds two components: MakeFriendSlideFunctionComponent, which no other list uses,
        // and the shared LiveSlideFocusListComponentAbtest.
        ArrayList social = new ArrayList<>();
        social.add(com.yy.mobile.plugin.livebasebiz.slidefunction.view.MakeFriendSlideFunctionComponent.class);
        social.add(com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest.class);
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig.class, social);

        // Each of the six base configs that received a list above is paired here with a class from
        // this module's templateconfig package. The key sets of configComponents and
        // configExtendMap match one for one, and a config added to only one of the two tables
        // would break that match.
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.AnnualFestivalBizContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.BDGameBizContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.EntertainmentBizContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.GeneralBizContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.NewGeneralBizContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig.class, com.yy.mobile.plugin.livebasebiz.templateconfig.SocialBizContainerConfig.class);
    }
}
