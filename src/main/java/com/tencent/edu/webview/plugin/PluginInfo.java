/*
 * Describes one plugin to register: the WebViewPlugin subclass the engine constructs reflectively,
 * plus description and version strings.
 */
package com.tencent.edu.webview.plugin;

public class PluginInfo {
    public PluginInfo(Class<? extends WebViewPlugin> cls, String description, String version) {
        this.pluginClass = cls;
        this.description = description;
        this.version = version;
    }
    public Class<? extends WebViewPlugin> pluginClass;
    public String version;
    public String description;
}
