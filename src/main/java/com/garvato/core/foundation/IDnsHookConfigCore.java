/*
 * Declares a single start() entry point, implemented by DnsHookConfigImp.
 */
package com.garvato.core.foundation;

public interface IDnsHookConfigCore {

    void start();

}
