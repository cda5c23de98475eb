package com.garvato.core;

/**
 * The main plug-in's URL provider. It keeps the environment (product, test or dev) the URL
 * providers were last switched to; UriProviderCoreImp switches it with the other providers.
 */
public class MainUrlProvider {
    public static EnvUriSetting environment = EnvUriSetting.Product;

    public static void applyEnvSetting(EnvUriSetting env) {
        if (env != null) {
            environment = env;
        }
    }
}
