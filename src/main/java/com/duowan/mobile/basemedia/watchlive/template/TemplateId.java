/*
 * Declares the default numeric template id constant.
 */
package com.duowan.mobile.basemedia.watchlive.template;

public interface TemplateId {
    int DEFAULT_TEMPLATE_ID = 1000;
}
