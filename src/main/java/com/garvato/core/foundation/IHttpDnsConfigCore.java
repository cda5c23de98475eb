/*
 * Exposes HttpDnsConfigImp's config subscription and the host list it fills.
 */
package com.garvato.core.foundation;

import java.util.ArrayList;

public interface IHttpDnsConfigCore {

    ArrayList<String> getHostList();

    void observeConfig();

}
