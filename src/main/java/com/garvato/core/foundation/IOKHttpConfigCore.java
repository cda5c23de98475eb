/*
 * Exposes OKHttpConfigImp's config subscription and its quality-statistics switch.
 */
package com.garvato.core.foundation;

public interface IOKHttpConfigCore {

    void observeConfig();

    boolean isQualityStatisEnabled();
}
