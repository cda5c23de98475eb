/*
 * Declares five template ID constants and calls to check, turn on and turn off a template by its
 * ID; the annotation names the implementing class and plugin as strings.
 */
package com.garvato.core.live.template;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(implClassName = "LiveTemplateCoreImpl", pluginName = "entlive")
public interface ILiveTemplateCore {
    /**
     * The IDs are consecutive values starting at 0x30000; LiveTemplateCoreImpl only records
     * TEMPLATE_ID_2 through TEMPLATE_ID_5.
     */
    int TEMPLATE_ID_1 = 0x30000;
    int TEMPLATE_ID_2 = 0x30001;
    int TEMPLATE_ID_3 = 0x30002;
    int TEMPLATE_ID_4 = 0x30003;
    int TEMPLATE_ID_5 = 0x30004;
    
    /**
     * 判断模板是否在使用
     */
    boolean isLiveTemplateActive(int templateId);

    /**
     * 禁用模板 templateId为对应模板
     */
    void deactivateLiveTemplate(int templateId);

    /**
     * 激活模板 templateId为对应模板
     */
    void activateLiveTemplate(int templateId);
}
