package com.dortefen.certify.pluginloader;

/**
 * A plugin package: its name, download URL and the class that must load from it.
 */
public class ApkPlugin {
    final String name;
    final String url;
    final String entryClass;

    public ApkPlugin(String name, String url, String entryClass) {
        this.name = name;
        this.url = url;
        this.entryClass = entryClass;
    }
}
