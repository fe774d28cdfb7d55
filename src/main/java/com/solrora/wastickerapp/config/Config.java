/*
 * Reads the API location and key from system properties on each call, so a property set later
 * applies to clients built after it, as the tests rely on.
 */
package com.solrora.wastickerapp.config;

/**
 * Where the web API is and the key sent in each {secureKey} segment. Both are settings: the system
 * properties "wastickerapp.api" and "wastickerapp.key" point the app at a server on this machine.
 */
public class Config {

    public static String getBaseUrl() {
        // The default ends in "/", which Retrofit requires of a base URL.
        return System.getProperty("wastickerapp.api", "http://localhost:8080/");
    }

    public static String getApiKey() {
        return System.getProperty("wastickerapp.key", "key");
    }
}
